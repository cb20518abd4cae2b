// Stand-in for the MercadoLibre device SDK (not served by any registry): only the members this app calls, under the names it calls them.
package com.mercadolibre.android.device.sdk;

import android.content.Context;

import java.util.UUID;

/** Device fingerprint for fraud checks; here a random id made once per process. */
public final class DeviceSDK {
    private static final DeviceSDK INSTANCE = new DeviceSDK();

    private final String deviceId = UUID.randomUUID().toString();

    private DeviceSDK() {
    }

    /** The single instance. */
    public static DeviceSDK c() {
        return INSTANCE;
    }

    /** Starts collecting device data; nothing to collect here. */
    public void a(Context context) {
    }

    /** The device id sent with card requests. */
    public String b() {
        return deviceId;
    }
}
