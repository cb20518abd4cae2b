/*
 * Gson-mapped request body carrying an integer value, a PaymentMethod type and a url, all
 * nullable.
 */
package ru.altavan.data_bonuses.api.entity

import com.google.gson.annotations.SerializedName
import payment.enums.PaymentMethod

data class BonusPurchaseApsRequestBody(
    @SerializedName("value")
    val value: Int?,
    @SerializedName("typeAps")
    val typeAps: PaymentMethod?,
    @SerializedName("url")
    val url: String?
)
