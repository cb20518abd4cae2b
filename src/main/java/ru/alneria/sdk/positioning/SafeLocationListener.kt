/*
 * Gives LocationListener's provider and status callbacks empty bodies, so implementers only supply
 * onLocationChanged, and the suppression covers the deprecated onStatusChanged.
 */
package ru.alneria.sdk.positioning

import android.location.LocationListener
import android.os.Bundle

@Suppress("DEPRECATION")
internal interface SafeLocationListener : LocationListener {
    override fun onProviderDisabled(provider: String) = Unit
    override fun onProviderEnabled(provider: String) = Unit

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) = Unit
}
