/*
 * Gson model of a vehicle feedback response with an overall rating and a list of selectable
 * key/value options. The rating key maps dotted server strings onto enum constants. Every field is
 * nullable, so missing JSON members stay null.
 */
package ru.altavan.data_vehicle_feedback.api.entity

import com.google.gson.annotations.SerializedName

data class VehicleFeedBackResponse(
    @SerializedName("vehicleOverallRating")
    val vehicleOverallRating: VehicleOverallRatingResponse?,
    @SerializedName("availableOptions")
    val availableOptions: List<AvailableOptionResponse>?,
) {
    data class VehicleOverallRatingResponse(
        @SerializedName("key")
        val key: VehicleOverallRatingKeyResponse?,
        @SerializedName("value")
        val value: String?,
    )

    enum class VehicleOverallRatingKeyResponse {
        /**
         * Gson matches these strings exactly, and an unrecognized key deserializes to null.
         */
        @SerializedName("VEHICLE_FEEDBACK_RATING.BAD")
        OVERALL_RATING_BAD,

        @SerializedName("VEHICLE_FEEDBACK_RATING.NORMAL")
        OVERALL_RATING_NORMAL,

        @SerializedName("VEHICLE_FEEDBACK_RATING.GOOD")
        OVERALL_RATING_GOOD,
    }

    data class AvailableOptionResponse(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: String?,
    )
}
