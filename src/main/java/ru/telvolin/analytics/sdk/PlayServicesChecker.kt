/*
 * Reports whether Google Play services or Huawei Mobile Services are usable on the device, and
 * treats any exception from either vendor's API as unavailable.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability

internal object PlayServicesChecker {

    fun isGooglePlayAvailable(context: Context): Boolean =
        runCatching {
            // Returns true only for SUCCESS, so any other status, such as a missing, outdated or
            // disabled services package, counts as unavailable.
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                ConnectionResult.SUCCESS
        }.getOrDefault(false)

    fun isHuaweiServicesAvailable(context: Context): Boolean =
        runCatching {
            // The constant is Huawei's own ConnectionResult, fully qualified because the Google
            // one is imported.
            HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) ==
                com.huawei.hms.api.ConnectionResult.SUCCESS
        }.getOrDefault(false)
}
