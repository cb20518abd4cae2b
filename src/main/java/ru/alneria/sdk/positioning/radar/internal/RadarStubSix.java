/*
 * Empty final class with no fields or methods, holding no state.
 */
package ru.alneria.sdk.positioning.radar.internal;

public final class RadarStubSix {}
