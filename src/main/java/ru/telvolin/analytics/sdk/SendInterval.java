/*
 * Three fixed send intervals, in seconds: 60, 180 and 300.
 */
package ru.telvolin.analytics.sdk;

public enum SendInterval {
    SMALL(60L),
    MEDIUM(180L),
    HIGH(300L);

    public final long intervalSeconds;

    SendInterval(long seconds) {
        this.intervalSeconds = seconds;
    }

    public final long getIntervalSeconds() {
        return intervalSeconds;
    }
}
