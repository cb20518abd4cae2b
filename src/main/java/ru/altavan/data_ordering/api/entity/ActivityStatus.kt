/*
 * Activity states that Gson reads from capitalised JSON names, so "Ordering" becomes ORDERING; a
 * name that is not listed is read as null.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

enum class ActivityStatus {
    @SerializedName("NA")
    NA,
    @SerializedName("Booking")
    BOOKING,
    @SerializedName("Ordering")
    ORDERING,
    @SerializedName("Ordered")
    ORDERED,
    @SerializedName("Waiting")
    WAITING,
    @SerializedName("Closing")
    CLOSING,
    @SerializedName("Unavailable")
    UNAVAILABLE
}
