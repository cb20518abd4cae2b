/*
 * Models the Gson-parsed reply for one parking spot: a data block with its description, address,
 * photos and the transports standing there, plus a list of error strings. Every field is nullable,
 * so callers must check each one before use.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Both parkingData and errors are nullable, and nothing here requires that exactly one of them is
 * set.
 */
data class ParkingResponse(
    @SerializedName("data")
    val parkingData: ParkingDataResponse?,
    @SerializedName("errors")
    val errors: List<String>?
) {

    /**
     * Gson can build this class without running its constructor, so the empty-string defaults
     * apply only when it is created from Kotlin code; an absent JSON key can still leave
     * description or address null.
     */
    data class ParkingDataResponse(
        @SerializedName("id")
        val id: String?,
        @SerializedName("description")
        val description: String? = "",
        @SerializedName("address")
        val address: String? = "",
        @SerializedName("transports")
        val transports: List<ParkingTransportResponse>?,
        @SerializedName("imageUrls")
        val imageUrls: List<String>?
    ) {

        /**
         * One vehicle at the spot; identifier and displayedIdentifier come from separate JSON keys
         * and neither is derived from the other here.
         */
        data class ParkingTransportResponse(
            @SerializedName("state")
            val state: State?,
            @SerializedName("charge")
            val charge: ChargeResponse?,
            @SerializedName("model")
            val model: Model?,
            @SerializedName("identifier")
            val identifier: String?,
            @SerializedName("type")
            val type: Type?,
            @SerializedName("location")
            val location: Location?,
            @SerializedName("status")
            val status: ActivityStatus?,
            @SerializedName("displayedIdentifier")
            val displayedIdentifier: String?
        ) {

            /**
             * The property names differ from the JSON keys imageUrl and name, so the annotations,
             * not the property names, drive parsing.
             */
            data class Model(
                @SerializedName("imageUrl")
                val imgUrl: String?,
                @SerializedName("name")
                val modelName: String?,
                @SerializedName("id")
                val id: String?
            )

            /**
             * Gson matches JSON values to these annotated strings case-sensitively; a value not
             * listed, such as "bike", leaves type null.
             */
            enum class Type {
                @SerializedName("Bike")
                Bike,

                @SerializedName("EBike")
                EBike,

                @SerializedName("Scooter")
                Scooter,
            }
        }
    }

}
