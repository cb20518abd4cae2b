/*
 * Declares point and rectangle operations as external functions implemented in a native library,
 * which must be loaded before the first call. The "$" JVM names keep these wrappers apart from the
 * Kotlin-facing methods. Overloads sharing one JVM name are told apart by their parameter types.
 * GeoPoint and GeoRect forward their member methods here.
 */
@file:JvmName("CoordinatesGlobal")

package ru.alneria.sdk.coordinates

@JvmName("\$calculateBearing")
external fun calculateBearing(from: GeoPoint, to: GeoPoint): Bearing

@JvmName("\$calculateDistance")
external fun calculateDistance(from: GeoPoint, to: GeoPoint): Double

@JvmName("\$contains")
external fun contains(rect1: GeoRect, rect2: GeoRect): Boolean

@JvmName("\$contains")
external fun contains(rect: GeoRect, point: GeoPoint): Boolean

@JvmName("\$expand")
external fun expand(rect: GeoRect, point: GeoPoint): GeoRect

@JvmName("\$expand")
external fun expand(rect1: GeoRect, rect2: GeoRect): GeoRect

@JvmName("\$intersects")
external fun intersects(rect1: GeoRect, rect2: GeoRect): Boolean

@JvmName("\$isDegenerate")
external fun isDegenerate(geoRect: GeoRect): Boolean

@JvmName("\$isValid")
external fun isValid(geoPoint: GeoPoint): Boolean

@JvmName("\$isValid")
external fun isValid(geoRect: GeoRect): Boolean

/**
 * GeoPoint.move passes Meter.value here as the distance.
 */
@JvmName("\$move")
external fun move(point: GeoPoint, bearing: Bearing, distance: Double): GeoPoint
