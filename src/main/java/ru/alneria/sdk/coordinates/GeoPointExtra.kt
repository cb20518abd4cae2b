/*
 * Adds Double-based construction and Meter and elevation conveniences to GeoPoint, each a thin
 * call into the native helpers. distance narrows the native Double result to Float inside Meter,
 * and move widens Meter back to Double.
 */
package ru.alneria.sdk.coordinates

import ru.alneria.sdk.Meter
import ru.alneria.sdk.geometry.Elevation
import ru.alneria.sdk.geometry.GeoPointWithElevation

/**
 * The fully qualified name calls the class constructor, not this same-named function.
 */
fun GeoPoint(latitude: Double, longitude: Double): GeoPoint = ru.alneria.sdk.coordinates.GeoPoint(Latitude(latitude), Longitude(longitude))

fun GeoPoint.bearing(point: GeoPoint) = calculateBearing(from = this, to = point)

fun GeoPoint.distance(point: GeoPoint) = Meter(calculateDistance(from = this, to = point).toFloat())

fun GeoPoint.move(bearing: Bearing, meter: Meter) = move(point = this, bearing = bearing, distance = meter.value.toDouble())

/**
 * Without an argument the elevation is Elevation(0f).
 */
fun GeoPoint.withElevation(elevation: Elevation = Elevation(0f)) = GeoPointWithElevation(point = this, elevation = elevation)
