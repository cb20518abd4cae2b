/*
 * Lists the activity states Gson reads from JSON, matching each constant to its exact,
 * case-sensitive wire string.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

enum class ActivityStatus {
    @SerializedName("NA") NA,
    @SerializedName("Booking") BOOKING,
    @SerializedName("Ordering") ORDERING,
    @SerializedName("Ordered") ORDERED,
    @SerializedName("Waiting") WAITING,
    @SerializedName("Closing") CLOSING,
    @SerializedName("Unavailable") UNAVAILABLE
}
