/*
 * Returns a new, empty RangingRequest.Builder for Wi-Fi RTT ranging on each call.
 */
package ru.alneria.sdk.positioning.radar.internal;

import android.net.wifi.rtt.RangingRequest;

public final class RangingRequestHelper {
  public static RangingRequest.Builder createRangingRequestBuilder() {
    return new RangingRequest.Builder();
  }
}
