package ru.altavan.data_payme.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable because Gson leaves absent keys as null, so callers must check them.
 */
internal data class PaymePaymentResponse(
    @SerializedName("paymentUrl") val paymentUrl: String?,
    @SerializedName("orderId") val orderId: String?,
)
