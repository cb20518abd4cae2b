/*
 * Gson request body pairing a nullable integer amount with a cvv string.
 */
package ru.altavan.data_bonuses.api.entity

import com.google.gson.annotations.SerializedName

data class BonusPurchaseRequestBody(
    @SerializedName("amount")
    val amount: Int?,
    @SerializedName("cvv")
    val cvv: String?
)
