/*
 * Supplies TimeProvider with wall-clock time in milliseconds since the Unix epoch.
 */
package ru.telvolin.analytics.sdk;

public final class SystemTimeProvider implements TimeProvider {
    @Override // ru.telvolin.analytics.sdk.TimeProvider
    public final long getTime() {
        return System.currentTimeMillis();
    }
}
