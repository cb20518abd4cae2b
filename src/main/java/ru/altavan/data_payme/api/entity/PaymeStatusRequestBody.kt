package ru.altavan.data_payme.api.entity

import G7.SerializedName

/**
 * Carries the orderId returned by PaymePaymentResponse to query that payment's status.
 */
data class PaymeStatusRequestBody(
    @SerializedName("orderId") val orderId: String?,
)
