/*
 * Two activity states; Gson maps each from its serialized string.
 */
package ru.altavan.base_tariffs.api.entity

import com.google.gson.annotations.SerializedName

enum class ActivityStatus {
    @SerializedName("NA") NA,
    @SerializedName("Booking") BOOKING
}
