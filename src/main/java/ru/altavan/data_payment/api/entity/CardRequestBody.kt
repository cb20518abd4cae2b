/*
 * Gson request body holding a card cryptogram packet and the card holder's name.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName

data class CardRequestBody(
    @SerializedName("cardCryptogramPacket") val cardCryptogramPacket: String?,
    @SerializedName("cardHolder") val cardHolder: String?
)
