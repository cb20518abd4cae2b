/*
 * Turns either an Android Location or a raw coordinate pair into a LocationWrapper stamped with
 * the given timestamp.
 */
package ru.telvolin.analytics.sdk

import android.location.Location
import kotlin.math.abs

internal object LocationMapper {

    /**
     * A null location yields a wrapper whose origin, latitude and longitude are all null, and no
     * range check is applied here.
     */
    fun fromLocation(location: Location?, timestamp: Long): LocationWrapper {
        return LocationWrapper(
            timestamp = timestamp,
            origin = location,
            latitude = location?.latitude,
            longitude = location?.longitude
        )
    }

    /**
     * Each coordinate is range-checked separately and dropped to null if it is out of range. For
     * example, (91.0, 45.0) gives latitude null and longitude 45.0. Origin is always null on this
     * path.
     */
    fun fromPair(pair: Pair<Double?, Double?>, timestamp: Long): LocationWrapper {
        return LocationWrapper(
            timestamp = timestamp,
            origin = null,
            latitude = pair.first?.takeIf { abs(it) <= 90 },
            longitude = pair.second?.takeIf { abs(it) <= 180 }
        )
    }
}
