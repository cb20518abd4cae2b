/*
 * Maps the status strings of a PIX payment to constants, so Gson turns each JSON value into one of
 * five cases.
 */
package ru.altavan.data_pix_payment.api.entity

import com.google.gson.annotations.SerializedName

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
    PAYMENT_NOT_FOUND
}
