/*
 * Forwards availability and location callbacks to native code, passing the nativeId handle that is
 * also given to NativeProxy.
 */
package ru.alneria.sdk.positioning

import android.location.Location
import ru.alneria.sdk.NativeProxy

class NativeLocationChangeListener(
    private val nativeId: Long,
) : NativeProxy(nativeId), LocationChangeListener {
    override fun onAvailabilityChanged(availability: Boolean) {
        sendAvailability(nativeId, availability)
    }

    /**
     * The whole array crosses to native code in one call.
     */
    override fun onLocationChanged(locations: Array<Location>) {
        sendLocations(nativeId, locations)
    }

    private external fun sendLocations(nativeId: Long, location: Array<Location>)

    private external fun sendAvailability(nativeId: Long, availability: Boolean)
}
