/*
 * Maps the server's activity status strings to enum constants through Gson, each constant matched
 * by the exact string in its annotation.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

enum class ActivityStatusResponse {
    @SerializedName("NA") NA,

    /** бронирование самоката **/
    @SerializedName("Booking") BOOKING,

    /** заказа самоката **/
    @SerializedName("Ordering") ORDERING,

    /** заказ оформлен **/
    @SerializedName("Ordered") ORDERED,

    @SerializedName("Waiting") WAITING,

    /** заказ закрывается **/
    @SerializedName("Closing") CLOSING,

    @SerializedName("Unavailable") UNAVAILABLE
}
