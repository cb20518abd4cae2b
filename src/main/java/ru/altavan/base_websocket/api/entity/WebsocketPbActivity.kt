/*
 * Gson maps a websocket event about a PB activity into this class. The payload carries
 * identifiers, a status, the ordering start time, bonus money withdrawn and a nested order with
 * its withdrawal lines. Some property names differ from their JSON keys: sollaTraId is read from
 * "startStationIdentifier". Every field is nullable, so a key missing from the JSON leaves its
 * property null.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

/**
 * Событие об изменении активности PB
 */
data class WebsocketPbActivity(
        @SerializedName("activityId")
        val activityId: String?,
        @SerializedName("status")
        val status: Status?,
        @SerializedName("powerBankIdentifier")
        val powerBankIdentifier: String?,
        @SerializedName("orderingStartDateTime")
        val orderingStartDateTime: Date?,
        @SerializedName("startStationIdentifier")
        val sollaTraId: String?,
        @SerializedName("bonusWithdrawnMoney")
        val bonusWithdrawnMoney: ValueMoney?,
        @SerializedName("modelId")
        val modelId: String?,
        @SerializedName("order")
        val order: Order?
) {
    /**
     * Order details of the activity. The holdSum property is filled from the "verifyCost" key, so
     * it must be looked up under that name in the JSON.
     */
    data class Order(
            @SerializedName("personalWithdrawnMoney")
            val personalWithdrawnMoney: ValueMoney?,
            @SerializedName("summaryWithdrawn")
            val summaryWithdrawn: ValueMoney?,
            @SerializedName("bonusWithdrawnMoney")
            val bonusWithdrawnMoney: ValueMoney?,
            @SerializedName("withdrawal")
            val withdrawal: Withdrawals?,
            @SerializedName("verifyCost")
            val holdSum: ValueMoney?,
            @SerializedName("belvaNoCode")
            val belvaNoCode: String?,
            @SerializedName("promoDiscountAmountMoney")
            val promoDiscountAmountMoney: ValueMoney?
    ) {
        /**
         * Wrapper for the "withdrawals" array, so the JSON path to the lines is
         * order.withdrawal.withdrawals.
         */
        data class Withdrawals(
                @SerializedName("withdrawals")
                val items: List<WithdrawalItem>?
        ) {
            /**
             * One withdrawal line. Its name comes from "withdrawalType", and no total is computed
             * from count and price here.
             */
            data class WithdrawalItem(
                    @SerializedName("withdrawalType")
                    val name: String?,
                    @SerializedName("count")
                    val count: Int?,
                    @SerializedName("price")
                    val price: ValueMoney?
            )
        }
    }

    /**
     * Each constant must match its JSON string exactly. Gson turns an unrecognized string into a
     * null status.
     */
    enum class Status {
        @SerializedName("NA")
        NA,
        @SerializedName("Booking")
        Booking,
        @SerializedName("Ordering")
        Ordering,
        @SerializedName("Ordered")
        Ordered,
        @SerializedName("Waiting")
        Waiting,
        @SerializedName("Closing")
        Closing
    }
}
