/*
 * Holds a websocket payload describing a bonus withdrawal. Gson fills it from the JSON keys named
 * in each annotation, and any absent key stays null.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class WebsocketActivityWithdrawn(
    @SerializedName("transportIdentifier")
    val transportIdentifier: String?,
    @SerializedName("bonusWithdrawnMoney")
    val bonusWithdrawnMoney: ValueMoney?,
    @SerializedName("bonusWithdrawn")
    val bonusWithdrawn: Double?,
    @SerializedName("hasDebt")
    val hasDebt: Boolean?
)
