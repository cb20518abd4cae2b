/*
 * TimeProvider backed by SystemClock.uptimeMillis, which counts milliseconds since boot and
 * excludes deep sleep.
 */
package ru.telvolin.analytics.sdk;

import android.os.SystemClock;

public final class UptimeClock implements TimeProvider {
    @Override // ru.telvolin.analytics.sdk.TimeProvider
    public final long getTime() {
        return SystemClock.uptimeMillis();
    }
}
