package ru.altavan.data_transport.impl.entity

import G7.c_2

/**
 * polygon carries no serialized-name annotation, so its wire key follows the property name;
 * withEBikes defaults to true when omitted.
 */
data class TransportsByPolygonRequest(
    val polygon: List<Coordinate>?,
    @c_2("withEBikes")
    var withEBikes: Boolean? = true,
) {

    /**
     * Serialized as "lat" and "long", not the property names.
     */
    data class Coordinate(
        @c_2("lat")
        var latitude: Double,
        @c_2("long")
        var longitude: Double,
    )
}
