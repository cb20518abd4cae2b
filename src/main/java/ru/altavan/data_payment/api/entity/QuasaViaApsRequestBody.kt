/*
 * Gson request body; null fields are left out of the JSON unless the Gson instance is set to
 * serialize nulls.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName

data class QuasaViaApsRequestBody(
    @SerializedName("cardPayType") val cardPayType: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("os") val os: String?
)
