/*
 * Models the list of power bank activities that Gson parses from the keys named in each
 * @SerializedName. Every field is nullable, so callers must handle missing data at each level: the
 * list, an activity, its rate and each rate item.
 */
package ru.altavan.data_pb_ordering.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

data class PbActivitiesResponse(
    @SerializedName("activities")
    val activities: List<PbActivity>?
) {
    data class PbActivity(
        @SerializedName("id")
        val activityId: String?,
        @SerializedName("powerBankIdentifier")
        val pbId: String?,
        @SerializedName("startStationIdentifier")
        val sollaTraId: String?,
        @SerializedName("status")
        val status: PbActivityStatus? = null,
        @SerializedName("modelId")
        val modelId: String?,
        @SerializedName("orderingStartDateTimeUtc")
        val orderingStartDateTimeUtc: Date?,
        @SerializedName("rate")
        val rate: Rate?,
        @SerializedName("bonusWithdrawnMoney")
        val bonusWithdrawnMoney: ValueMoney?
    ) {
        /**
         * Gson must match the status string exactly to "Ordered" or "Closing"; any other value
         * leaves status null.
         */
        enum class PbActivityStatus {
            @SerializedName("Ordered")
            Ordered,

            @SerializedName("Closing")
            Closing
        }

        /**
         * Pairs the per-period charge items with a separate verifyCost amount.
         */
        data class Rate(
            @SerializedName("items")
            val items: List<Item>?,
            @SerializedName("verifyCost")
            val verifyCost: ValueMoney?
        ) {
            /**
             * The JSON key "name" fills period here.
             */
            data class Item(
                @SerializedName("debit")
                val debit: ValueMoney?,
                @SerializedName("name")
                val period: String?,
                @SerializedName("discountSubscriptionPercent")
                val discountSubscriptionPercent: Int?
            )
        }
    }
}
