/*
 * Carries the bonus and balance amounts of a websocket payment confirmation, each mapped by Gson
 * as a nullable money value.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class WebsocketApsPaymentConfirm(
    @SerializedName("freeBonuses")
    val freeBonuses: ValueMoney?,
    @SerializedName("payBonuses")
    val payBonuses: ValueMoney?,
    @SerializedName("totalBonuses")
    val totalBonuses: ValueMoney?,
    @SerializedName("balance")
    val balance: ValueMoney?,
)
