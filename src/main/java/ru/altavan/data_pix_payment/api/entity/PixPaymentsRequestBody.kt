/*
 * Gson body for a PIX payment request, sending only amount under the key "amount".
 */
package ru.altavan.data_pix_payment.api.entity

import com.google.gson.annotations.SerializedName

data class PixPaymentsRequestBody(
    @SerializedName("amount") val amount: Int?,
)
