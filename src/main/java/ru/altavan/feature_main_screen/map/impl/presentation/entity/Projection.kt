/*
 * Holds the visible map rectangle as its south-west and north-east corners, together with the
 * map's own projection object. The corners are laid out once at construction. They then drive the
 * point and polygon visibility tests, the visible radius and the exported visible polygon.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

import android.location.Location
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon

data class Projection(
	val southWest: LatLng,
	val northEast: LatLng,
	val projection: Any?
) {

	/**
	 * The corners go south-west, south-east, north-east, north-west, so a zone polygon can be
	 * tested against each screen corner.
	 */
	private val boundPoints: List<LatLng>

	init {
		boundPoints = listOf(
			southWest,
			LatLng(southWest.latitude, northEast.longitude),
			northEast,
			LatLng(northEast.latitude, southWest.longitude),
		)
	}

	private val latLngBounds = LatLngBounds(southWest, northEast)

	/**
	 * This is an even-odd ray cast with latitude as y. For example, take the square
	 * (0,0),(0,2),(2,2),(2,0) and the point (1,1). Only the edge from (2,0) to (0,0) crosses west
	 * of the point, at longitude 0, so there is one flip and the point is inside.
	 */
	private fun isPointInsidePolygon(
		vertices: List<LatLng>,
		point: LatLng
	): Boolean {
		if (vertices.size < 3) return false
		var previous = vertices.last()
		var inside = false
		for (current in vertices) {
			if (current.latitude < point.latitude && previous.latitude >= point.latitude
				|| previous.latitude < point.latitude && current.latitude >= point.latitude
			) {
				if (current.longitude + (point.latitude - current.latitude)
					/ (previous.latitude - current.latitude)
					* (previous.longitude - current.longitude) < point.longitude
				) {
					inside = !inside
				}
			}
			previous = current
		}
		return inside
	}

	/**
	 * Returns half the corner-to-corner distance in metres, which is zero for the (0,0) fallback.
	 */
	fun getVisibleRadius(): Double {
		val results = FloatArray(1)
		Location.distanceBetween(
			southWest.latitude,
			southWest.longitude,
			northEast.latitude,
			northEast.longitude,
			results
		)
		return (results[0] / 2).toDouble()
	}

	fun isContainsPoint(lat: Double, lng: Double): Boolean {
		return latLngBounds.contains(lat, lng)
	}

	//При прогруске маркеров, проверяется не только точка, но и видно ли границу полигона, в том случае если зона очень большая.
	fun isContainsPoints(points: List<LatLng>): Boolean {
		for (point in points) {
			if (isContainsPoint(point.latitude, point.longitude)) {
				return true
			}
		}
		// No zone vertex is on screen, but a huge zone may still cover the whole screen.
		for (point in boundPoints) {
			if (isPointInsidePolygon(points, point)) {
				return true
			}
		}
		return false
	}


	fun toVisiblePolygon(): VisiblePolygon = VisiblePolygon(
		polygonPoints = listOf(
			MapCoordinates(southWest.latitude, northEast.longitude),
			MapCoordinates(northEast.latitude, northEast.longitude),
			MapCoordinates(northEast.latitude, southWest.longitude),
			MapCoordinates(southWest.latitude, southWest.longitude)
		)
	)
}
