package ru.altavan.data_payme.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Carries the orderId returned by PaymePaymentResponse to query that payment's status.
 */
internal data class PaymeStatusRequestBody(
    @SerializedName("orderId") val orderId: String?,
)
