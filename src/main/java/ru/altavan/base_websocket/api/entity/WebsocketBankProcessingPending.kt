/*
 * Holds a Gson-mapped websocket result of bank processing: the card type, a success flag and an
 * error text.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName

data class WebsocketBankProcessingPending(
    @SerializedName("cardType")
    val cardType: CardType?,
    @SerializedName("isSuccess")
    val isSuccess: Boolean?,
    @SerializedName("errorMessage")
    val errorMessage: String?
) {
    enum class CardType(val type: String) {
        /**
         * Gson matches the JSON value to this string rather than to the constant's name, and an
         * unmatched value leaves cardType null.
         */
        @SerializedName("sberbank")
        SberPay("sberbank"),

        @SerializedName("TinkoffPay")
        TinkoffPay("TinkoffPay"),
    }
}
