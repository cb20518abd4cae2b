/*
 * Empty final class with no fields or methods, holding no state.
 */
package ru.alneria.sdk.platform;

public final class PlatformStubOne {}
