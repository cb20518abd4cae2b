package ru.telvolin.analytics.sdk;

public final class SessionExpiryKt {
    // A session is expired when its lifetime or a timeout has passed, or when a start time lies too far in the future
    public static boolean isSessionExpired(Session session, long j) {
        long j2 = session.startTimestamp;
        // Timeouts are in seconds and timestamps in milliseconds, e.g. lifetime 1800 from start
        // 1000000 expires after 2800000. A value of 0 or less means the timer is not set.
        if (j2 > 0 && j2 + (session.lifetime * 1000) < j) {
            return true;
        }
        long j3 = session.backgroundTimeStart;
        if (j3 > 0 && session.backgroundTimeout * 1000 + j3 < j) {
            return true;
        }
        // A background start more than one timeout ahead of now counts as expired. This also
        // applies to unset values when the timeout is negative.
        if (j3 > session.backgroundTimeout * 1000 + j) {
            return true;
        }
        long j4 = session.sessionActiveTimeStart;
        if (j4 > 0 && session.sessionActiveTimeout * 1000 + j4 < j) {
            return true;
        }
        if (j4 > session.sessionActiveTimeout * 1000 + j) {
            return true;
        }
        return false;
    }
}
