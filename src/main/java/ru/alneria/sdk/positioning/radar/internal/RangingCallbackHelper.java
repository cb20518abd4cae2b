/*
 * Casts an untyped object to RangingResultCallback. null passes through as null, and any other
 * type throws ClassCastException.
 */
package ru.alneria.sdk.positioning.radar.internal;

import android.net.wifi.rtt.RangingResultCallback;

public final class RangingCallbackHelper {
  public static RangingResultCallback asRangingResultCallback(Object callback) {
    return (RangingResultCallback)callback;
  }
}
