/*
 * Gson request body that sends a nullable payment amount as "amount".
 */
package ru.altavan.data_qpay.api.entity

import com.google.gson.annotations.SerializedName

data class QpayPaymentRequestBody(
    @SerializedName("amount") val amount: Int?,
)
