/*
 * Describes a rectangle by its south-west and north-east corners. Its containment, intersection,
 * expansion and validity tests each pass this rect first to the native functions. expand returns a
 * new GeoRect, and this immutable one is left unchanged.
 */
package ru.alneria.sdk.coordinates

data class GeoRect(val southWestPoint: GeoPoint, val northEastPoint: GeoPoint) {
    companion object

    /**
     * Naming both arguments selects the two-parameter top-level function rather than this member.
     */
    fun contains(rect2: GeoRect): Boolean = contains(rect1 = this, rect2 = rect2)

    fun expand(rect2: GeoRect): GeoRect = expand(rect1 = this, rect2 = rect2)

    fun intersects(rect2: GeoRect): Boolean = intersects(rect1 = this, rect2 = rect2)

    fun isDegenerate(): Boolean = isDegenerate(geoRect = this)

    fun isValid(): Boolean = isValid(geoRect = this)

    fun contains(point: GeoPoint): Boolean = contains(rect = this, point = point)

    fun expand(point: GeoPoint): GeoRect = expand(rect = this, point = point)
}
