/*
 * Gives milliseconds since boot, including deep sleep; changes to the wall clock do not affect
 * this value.
 */
package ru.telvolin.analytics.sdk;

import android.os.SystemClock;

public final class ElapsedRealtimeSource implements TimeProvider {
    @Override
    public final long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
