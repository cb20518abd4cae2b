package ru.alneria.sdk.positioning

import android.location.Location

/**
 * Receives location fixes and availability changes from a location source.
 */
interface LocationChangeListener {
    fun onAvailabilityChanged(available: Boolean)

    fun onLocationChanged(locations: Array<Location>)
}
