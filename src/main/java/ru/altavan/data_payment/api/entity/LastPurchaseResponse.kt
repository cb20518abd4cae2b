/*
 * Gson fills this class from the JSON keys amount, dateTimeUtc and vendorId, and dateTimeUtc stays
 * an unparsed string.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class LastPurchaseResponse(
    @SerializedName("amount")
    val amount: ValueMoney?,
    @SerializedName("dateTimeUtc")
    val dateTimeUtc: String?,
    @SerializedName("vendorId")
    val vendorId: String?
)
