/*
 * Adds factory functions and extensions for GeoPointWithElevation. The geographic operations work
 * on the plain GeoPoint from point and so ignore elevation, and only move puts the original
 * elevation back on its result.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.Meter
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.Latitude
import ru.alneria.sdk.coordinates.Longitude
import ru.alneria.sdk.coordinates.bearing
import ru.alneria.sdk.coordinates.distance
import ru.alneria.sdk.coordinates.move
import ru.alneria.sdk.coordinates.withElevation

/**
 * Wraps the raw Double coordinates in Latitude and Longitude before building the point.
 */
fun GeoPointWithElevation(
    latitude: Double,
    longitude: Double,
    elevation: Elevation = Elevation(0.0F)
): GeoPointWithElevation =
    GeoPointWithElevation(Latitude(latitude), Longitude(longitude), elevation)

fun GeoPointWithElevation(
    point: GeoPoint,
    elevation: Elevation = Elevation(0.0F)
): GeoPointWithElevation =
    GeoPointWithElevation(point.latitude, point.longitude, elevation)


/**
 * Builds a new GeoPoint on every access, leaving the elevation out.
 */
inline val GeoPointWithElevation.point: GeoPoint
    inline get() = GeoPoint(latitude, longitude)

/**
 * The moved point keeps this point's elevation unchanged.
 */
inline fun GeoPointWithElevation.move(bearing: Bearing, meter: Meter): GeoPointWithElevation =
    point.move(bearing, meter).withElevation(elevation)

/**
 * Only the surface position counts, so two points that differ only in elevation give the same
 * bearing.
 */
inline fun GeoPointWithElevation.bearing(point: GeoPoint): Bearing = this.point.bearing(point)

/**
 * Ignores elevation, because only the GeoPoint is passed on.
 */
inline fun GeoPointWithElevation.distance(point: GeoPoint): Meter = this.point.distance(point)
