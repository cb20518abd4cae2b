/*
 * Carries parking warning text from JSON; an absent text key deserializes as null.
 */
package ru.altavan.data_profile.api.entity.response

import com.google.gson.annotations.SerializedName

data class ParkingWarningResponse(
    @SerializedName("text") val text: String?
)
