/*
 * Gson response wrapping a nullable entries list of nested Bonus items.
 */
package ru.altavan.data_bonuses.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class BonusesResponse(
    @SerializedName("entries")
    val entries: List<Bonus>?
) {
    /**
     * One list entry: cost, bonusCharge and profit are ValueMoney, while default and hot are
     * nullable Booleans, so an absent flag is null, not false.
     */
    data class Bonus(
        @SerializedName("name")
        val name: String?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("cost")
        val cost: ValueMoney?,
        @SerializedName("bonusCharge")
        val bonusCharge: ValueMoney?,
        @SerializedName("profit")
        val profit: ValueMoney?,
        @SerializedName("emoji")
        val emoji: String?,
        @SerializedName("default")
        val default: Boolean?,
        @SerializedName("hot")
        val hot: Boolean?
    )
}
