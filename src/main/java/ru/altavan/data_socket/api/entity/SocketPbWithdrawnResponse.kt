/*
 * Gson model of a withdrawn-powerbank message. The nested Debit keeps only one formatted amount
 * string from the bonusWithdrawnMoney object.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

data class SocketPbWithdrawnResponse(
    @field:SerializedName("powerbankIdentifier") val pbIdentifier: String?,
    @field:SerializedName("bonusWithdrawnMoney") val cost: Debit?,
    @field:SerializedName("modelId") val modelId: String?,
) {

    data class Debit(
        @field:SerializedName("valueFormattedWithoutZero") val value: String?,
    )
}
