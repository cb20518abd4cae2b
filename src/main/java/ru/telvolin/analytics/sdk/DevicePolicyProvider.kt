/*
 * Looks up the device policy system service through the held application context.
 */
package ru.telvolin.analytics.sdk

import android.app.admin.DevicePolicyManager
import android.content.Context

internal class DevicePolicyProvider(internal val appContext: Context) {
    /**
     * Returns null when the service is missing or is not a DevicePolicyManager, because the safe
     * cast yields null.
     */
    fun getDevicePolicyManager(): DevicePolicyManager? {
        return appContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager
    }
}
