/*
 * Creates a new SystemTimeProvider through its constructor reference each time it is called.
 */
package ru.telvolin.analytics.sdk

internal val systemTimeFactory: () -> SystemTimeProvider = ::SystemTimeProvider
