package ru.altavan.data_vehicle_feedback.api.entity

import G7.c_2

data class VehicleFeedBackResponse(
    @c_2("vehicleOverallRating")
    val vehicleOverallRating: VehicleOverallRatingResponse?,
    @c_2("availableOptions")
    val availableOptions: List<AvailableOptionResponse>?,
) {
    /**
     * Both fields are nullable, so a missing key or value still parses.
     */
    data class VehicleOverallRatingResponse(
        @c_2("key")
        val key: VehicleOverallRatingKeyResponse?,
        @c_2("value")
        val value: String?,
    )

    enum class VehicleOverallRatingKeyResponse {
        /**
         * The wire values are dotted keys, so each constant maps to its annotation string rather
         * than its own name.
         */
        @c_2("VEHICLE_FEEDBACK_RATING.BAD")
        OVERALL_RATING_BAD,

        @c_2("VEHICLE_FEEDBACK_RATING.NORMAL")
        OVERALL_RATING_NORMAL,

        @c_2("VEHICLE_FEEDBACK_RATING.GOOD")
        OVERALL_RATING_GOOD,
    }

    data class AvailableOptionResponse(
        @c_2("key")
        val key: String?,
        @c_2("value")
        val value: String?,
    )
}
