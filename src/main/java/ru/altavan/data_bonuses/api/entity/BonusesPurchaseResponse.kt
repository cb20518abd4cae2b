/*
 * Gson response with four nullable ValueMoney fields, payBonuses, freeBonuses, totalBonuses and
 * balance; omitted keys stay null.
 */
package ru.altavan.data_bonuses.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class BonusesPurchaseResponse(
    @SerializedName("payBonuses")
    val payBonuses: ValueMoney?,
    @SerializedName("freeBonuses")
    val freeBonuses: ValueMoney?,
    @SerializedName("totalBonuses")
    val totalBonuses: ValueMoney?,
    @SerializedName("balance")
    val balance: ValueMoney?
)
