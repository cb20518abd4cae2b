/*
 * Builds a Projection from either map engine's camera by copying the corners of its visible area
 * and keeping the source object. A null source gives a zero-size projection at (0,0) with no
 * source.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

import ru.alneria.sdk.map.Camera

fun Camera?.fromGis(): Projection {
	return if (this != null) {
		Projection(
			LatLng(
				this.visibleRect.southWestPoint.latitude.value,
				this.visibleRect.southWestPoint.longitude.value
			),
			LatLng(
				this.visibleRect.northEastPoint.latitude.value,
				this.visibleRect.northEastPoint.longitude.value
			),
			this
		)
	} else
		Projection(LatLng(0.0, 0.0), LatLng(0.0, 0.0), null)
}

/**
 * Reads the corners from the visible region's bounds.
 */
fun com.google.android.gms.maps.Projection?.fromGoogleMap(): Projection {
	return if (this != null) {
		Projection(
			LatLng(
				this.visibleRegion.latLngBounds.southwest.latitude,
				this.visibleRegion.latLngBounds.southwest.longitude
			),
			LatLng(
				this.visibleRegion.latLngBounds.northeast.latitude,
				this.visibleRegion.latLngBounds.northeast.longitude
			),
			this
		)
	} else
		Projection(LatLng(0.0, 0.0), LatLng(0.0, 0.0), null)
}
