package ru.telvolin.analytics.sdk;

/**
 * Declares no members.
 */
public final class AnalyticsPlaceholder {
}
