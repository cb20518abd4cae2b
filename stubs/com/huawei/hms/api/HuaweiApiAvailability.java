// Stand-in for the Huawei Mobile Services SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.api;

import android.content.Context;

/** Huawei Mobile Services are never present here. */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
