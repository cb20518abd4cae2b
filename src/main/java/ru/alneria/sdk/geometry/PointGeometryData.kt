/*
 * Holds either a GeoPoint or a GeoPointWithElevation, with a byte index that records which. The
 * public constructors set the index, and the accessors, flags, match and equality all branch on
 * it.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

// index 0 holds a GeoPoint, index 1 a GeoPointWithElevation
class PointGeometryData private constructor(
    val value: Any?,
    private val index: Byte
) {

    constructor(geoPoint: GeoPoint) : this(geoPoint, 0)

    constructor(geoPointWithElevation: GeoPointWithElevation) : this(geoPointWithElevation, 1)

    /**
     * Returns null when the other variant is held instead of throwing.
     */
    val asGeoPoint: GeoPoint?
        get() = if (index.toInt() == 0) value as GeoPoint? else null

    val asGeoPointWithElevation: GeoPointWithElevation?
        get() = if (index.toInt() == 1) value as GeoPointWithElevation? else null

    val isGeoPoint: Boolean
        get() = (index.toInt() == 0)

    val isGeoPointWithElevation: Boolean
        get() = (index.toInt() == 1)

    /**
     * Runs only the callback for the held variant. The else branch is reached only for an index
     * other than 0 or 1, which the public constructors never set.
     */
    fun <T> match(
        geoPoint: (GeoPoint) -> T,
        geoPointWithElevation: (GeoPointWithElevation) -> T
    ): T {
        return when (index.toInt()) {
            0 -> geoPoint(value as GeoPoint)
            1 -> geoPointWithElevation(value as GeoPointWithElevation)
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointGeometryData) return false
        return index == other.index && value == other.value
    }

    override fun hashCode(): Int {
        // Starting from the index keeps the variants apart: two values with the same hash h give h
        // for variant 0 and 31 + h for variant 1.
        var result = index.toInt()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "PointGeometryData($value)"

    companion object
}
