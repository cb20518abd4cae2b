/*
 * Lists activity states, each bound by @SerializedName to the capitalized string the JSON uses,
 * e.g. "Booking" for BOOKING.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

public enum class ActivityStatus {
    @SerializedName("NA") NA,
    @SerializedName("Booking") BOOKING,
    @SerializedName("Ordering") ORDERING,
    @SerializedName("Ordered") ORDERED,
    @SerializedName("Waiting") WAITING,
    @SerializedName("Closing") CLOSING,
    @SerializedName("Unavailable") UNAVAILABLE
}
