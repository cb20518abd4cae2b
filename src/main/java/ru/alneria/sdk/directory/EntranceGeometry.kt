package ru.alneria.sdk.directory

import ru.alneria.sdk.coordinates.GeoPoint

/**
 * Represents entrance geometry.
 *
 * @property entrancePoints Entrance point's geometry collection.
 * @property entrancePolylines LineString collection.
 * @constructor Creates instance of the EntranceGeometry's class.
 */
public data class EntranceGeometry(
    public val entrancePoints: List<GeoPoint>,
    public val entrancePolylines: List<List<GeoPoint>>,
) {
    /**
     * The empty companion object exists so callers can attach extension functions to the type
     * name.
     */
    public companion object {}
}
