/*
 * Sealed, parcelable hierarchy of map markers holding an id and latitude/longitude; SollaTra is
 * its only subtype.
 */
package ru.altavan.feature_main_screen.map.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MapMarker(
    open val id: String,
    open val lat: Double,
    open val lng: Double
) : Parcelable {

    /**
     * Parcelize serializes only primary-constructor properties, which is why the fields are
     * overridden here.
     */
    @Parcelize
    data class SollaTra(
        override val id: String,
        override val lat: Double,
        override val lng: Double
    ) : MapMarker(id, lat, lng)
}
