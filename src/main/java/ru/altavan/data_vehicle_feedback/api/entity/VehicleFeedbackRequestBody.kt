/*
 * Gson request body for sending vehicle feedback, with the rating and selected options as plain
 * strings rather than the response enum. Default Gson omits null fields.
 */
package ru.altavan.data_vehicle_feedback.api.entity

import com.google.gson.annotations.SerializedName

data class VehicleFeedbackRequestBody(
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("vehicleId")
    val vehicleId: String?,
    @SerializedName("vehicleType")
    val vehicleType: String?,
    @SerializedName("vehicleOverallRating")
    val vehicleOverallRating: String?,
    @SerializedName("selectedOptions")
    val selectedOptions: List<String>?,
    @SerializedName("customComment")
    val customComment: String?,
)
