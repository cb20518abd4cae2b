/*
 * Gson model of a PIX payment response holding the payment's id, link, amount, status and two
 * durations in seconds.
 */
package ru.altavan.data_pix_payment.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the JSON leaves that property null.
 */
data class PixPaymentResponse(
    @SerializedName("paymentInternalId") val paymentInternalId: String?,
    @SerializedName("pixLink") val pixLink: String?,
    @SerializedName("amount") val amount: Int?,
    @SerializedName("paymentStatus") val paymentStatus: PixPaymentStatus? = null,
    @SerializedName("paymentExpireTimeInSeconds") val paymentExpireTimeInSeconds: Int?,
    @SerializedName("paymentLiveTimeInSeconds") val paymentLiveTimeInSeconds: Int?,
) {
    /**
     * Gson maps the JSON status strings in SerializedName to these constants, and a status
     * matching none of them is read as null.
     */
    enum class PixPaymentStatus {
        @SerializedName("Created")
        CREATED,

        @SerializedName("Fulfilled")
        FULFILLED,

        @SerializedName("Failed")
        FAILED,

        @SerializedName("WaitingPIXCreation")
        WAITING_PIX_CREATION,

        @SerializedName("PaymentNotFound")
        PAYMENT_NOT_FOUND,
    }
}
