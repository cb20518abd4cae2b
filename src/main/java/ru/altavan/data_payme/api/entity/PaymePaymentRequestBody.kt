package ru.altavan.data_payme.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Serialized under the key "amount"; a null amount is sent or omitted as Gson's null handling
 * dictates.
 */
internal data class PaymePaymentRequestBody(
    @SerializedName("amount") val amount: Int?
)
