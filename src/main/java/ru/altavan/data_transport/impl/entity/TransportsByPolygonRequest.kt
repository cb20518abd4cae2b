/*
 * Gson request body with a nullable polygon of points serialized as lat/long, plus a withEBikes
 * flag defaulting to true.
 */
package ru.altavan.data_transport.impl.entity

import com.google.gson.annotations.SerializedName

data class TransportsByPolygonRequest(
    val polygon: List<Coordinate>?,
    @SerializedName("withEBikes")
    var withEBikes: Boolean? = true,
) {

    data class Coordinate(
        @SerializedName("lat")
        var latitude: Double,
        @SerializedName("long")
        var longitude: Double,
    )
}
