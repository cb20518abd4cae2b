/*
 * Returns a time as a long; implementations decide the clock and the unit.
 */
package ru.telvolin.analytics.sdk;

public interface TimeProvider {

    long getTime();
}
