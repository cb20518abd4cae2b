/*
 * Returns |l2 - l| as a Long, or null when either is null; 5 and 2 give 3.
 */
package ru.telvolin.analytics.sdk;

public final class TimeDiffKt {
    public static final Long absoluteDifference(Long l, Long l2) {
        if (l == null || l2 == null) {
            return null;
        }
        return Long.valueOf(Math.abs(l2.longValue() - l.longValue()));
    }
}
