/*
 * Gson payload of a PB withdrawn event. Its key "powerbankIdentifier" uses a lowercase b, unlike
 * the activity event's "powerBankIdentifier", so the two keys do not match.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class WebsocketPbWithdrawn(
        @SerializedName("powerbankIdentifier")
        val powerbankIdentifier: String?,
        @SerializedName("bonusWithdrawnMoney")
        val bonusWithdrawnMoney: ValueMoney?,
        @SerializedName("modelId")
        val modelId: String?
)
