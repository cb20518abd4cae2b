package ru.altavan.data_transport.api.entity

import G7.c_2

/**
 * Every field is nullable, so a transport missing any key in the payload still maps instead of
 * failing the whole list.
 */
data class PolygonTransportResponse(
    @c_2("charge")
    val charge: ChargeResponse?,
    @c_2("model")
    val model: Model?,
    @c_2("batteryPercent")
    val batteryPercent: Double?,
    @c_2("identifier")
    val identifier: String?,
    @c_2("type")
    val type: Type?,
    @c_2("location")
    val location: MapFreeParkingResponse.Location?,
    @c_2("status")
    val status: VehicleResponse.ActivityStatus?,
    @c_2("parkingId")
    val parkingId: String?,
    @c_2("displayedIdentifier")
    val displayedIdentifier: String?
) {
    data class Model(
        @c_2("imageUrl") val imgUrl: String?,
        @c_2("name") val modelName: String?,
        @c_2("id") val id: String?
    )

    enum class Type {
        /**
         * The annotation value must match the wire string exactly; an unknown type string leaves
         * the field without a matching constant.
         */
        @c_2("Bike") Bike,
        @c_2("Scooter") Scooter,
        @c_2("EBike") EBike
    }
}
