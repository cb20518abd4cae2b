package ru.altavan.data_qpay.api.entity

import json.SerializedName

/**
 * Amount is nullable, so a request can be built without it.
 */
data class QpayPaymentRequestBody(
    @SerializedName("amount") val amount: Int?,
)
