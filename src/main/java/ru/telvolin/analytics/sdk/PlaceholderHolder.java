/*
 * An empty final class with no members or behaviour.
 */
package ru.telvolin.analytics.sdk;

public final class PlaceholderHolder {}
