/*
 * Gson model wrapping one activity, which is null when the field is absent.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class BookingResponse(
    @SerializedName("activity")
    val activity: ActivityResponse?
)
