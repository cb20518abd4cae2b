/*
 * Describes the JSON reply to a transport order request as Gson reads it: an outcome code, a list
 * of keyed error messages and a success flag. Every property is nullable, so a reply that omits a
 * key leaves that property null instead of failing.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class OrderTransportResponse(
    @SerializedName("result")
    val result: OrderResult?,

    @SerializedName("errors")
    val errors: List<Error>?,

    @SerializedName("succeeded")
    val succeeded: Boolean?,
) {

    /**
     * Each annotated name equals its constant name, and Default has no annotation, so it matches
     * the text Default. Gson's enum adapter gives null for any string not listed here.
     */
    enum class OrderResult {

        Default,

        @SerializedName("TooManyRequests")
        TooManyRequests,

        @SerializedName("DistanceIsTooFar")
        DistanceIsTooFar,

        @SerializedName("TripPassWithBelvaNo")
        TripPassWithBelvaNo,

        @SerializedName("PaymentTransactionError")
        PaymentTransactionError,

        @SerializedName("HasNoBookingsToday")
        HasNoBookingsToday,

        @SerializedName("TransportAvailableWithoutGps")
        TransportAvailableWithoutGps,

        @SerializedName("RateNotFound")
        RateNotFound,

        @SerializedName("ErrorRateMaxLimit")
        ErrorRateMaxLimit,

        @SerializedName("ScooterNotFound")
        ScooterNotFound,

        @SerializedName("ScooterAlreadyOrdered")
        ScooterAlreadyOrdered,

        @SerializedName("AlreadyHasOrder")
        AlreadyHasOrder,

        @SerializedName("BikeAlreadyOrdered")
        BikeAlreadyOrdered,

        @SerializedName("ScooterBusy")
        ScooterBusy,

        @SerializedName("BikeBusy")
        BikeBusy,

        @SerializedName("ErrorYouWereBlocked")
        ErrorYouWereBlocked,
    }

    data class Error(
        @SerializedName("key")
        val key: String?,

        @SerializedName("value")
        val value: List<String>?,
    )
}
