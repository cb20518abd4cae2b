/*
 * Immutable map marker snapshot: position, selection flag and an optional icon.
 */
package app.map.view

import com.google.android.gms.maps.model.BitmapDescriptor

internal data class GoogleMarker(
    val id: String,
    val lat: Double,
    val lng: Double,
    val isSelected: Boolean,
    val icon: BitmapDescriptor?,
)
