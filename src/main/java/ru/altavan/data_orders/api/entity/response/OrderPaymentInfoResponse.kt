/*
 * Holds one order's payment breakdown as Gson reads it from JSON. Each field maps to the JSON key
 * named in its SerializedName annotation. Every field is nullable, so a key missing from the
 * response is left as null. Nested types carry the subscription, whose kind is an enum, and a list
 * of minute pass entries.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

/**
 * Most amounts are ValueMoney. welviRexCredited is a plain Int, while welviRexWithdrawn is
 * ValueMoney.
 */
data class OrderPaymentInfoResponse(
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("isNotFullPaymentData")
    val isNotFullPaymentData: Boolean?,
    @SerializedName("bonusWithdrawn")
    val bonusWithdrawn: ValueMoney?,
    @SerializedName("personalWithdrawn")
    val personalWithdrawn: ValueMoney?,
    @SerializedName("summaryWithdrawn")
    val summaryWithdrawn: ValueMoney?,
    @SerializedName("insurance")
    val insurance: ValueMoney?,
    @SerializedName("overrunCost")
    val overrunCost: ValueMoney?,
    @SerializedName("activation")
    val activation: ValueMoney?,
    @SerializedName("rateType")
    val rateType: RateType?,
    @SerializedName("rateWithdrawn")
    val rateWithdrawn: ValueMoney?,
    @SerializedName("subscription")
    val subscription: Subscription?,
    @SerializedName("tripPassInfo")
    val tripPassInfo: SolteTiaInfoResponse?,
    @SerializedName("unHold")
    val unHold: ValueMoney?,
    @SerializedName("welviRexCredited")
    val welviRexCredited: Int?,
    @SerializedName("belvaNoCode")
    val belvaNoCode: String?,
    @SerializedName("promoDiscountAmount")
    val promoDiscountAmount: ValueMoney?,
    @SerializedName("welviRexWithdrawn")
    val welviRexWithdrawn: ValueMoney?,
    @SerializedName("minutePassInfos")
    val minutePassInfos: List<MinutePassInfo>?
) {

    data class Subscription(
        @SerializedName("subscriptionId")
        val subscriptionId: String?,
        @SerializedName("name")
        val name: SubscriptionType? = null,
        @SerializedName("provider")
        val provider: String?
    )

    /**
     * Gson matches these constants by their SerializedName value, not by the constant name, so the
     * JSON string mtsprime yields MTS_PRIME. A string that matches neither value gives null.
     */
    enum class SubscriptionType(type: String) {
        @SerializedName("plus")
        PLUS("plus"),
        @SerializedName("mtsprime")
        MTS_PRIME("mtsprime")
    }

    /**
     * Each entry keeps two ids, customerMinutePassId and minutePassId, with the totalPelneVel and
     * usedPelneVel counts. All four are nullable like the outer fields.
     */
    data class MinutePassInfo(
        @SerializedName("customerMinutePassId")
        val customerMinutePassId: String?,
        @SerializedName("totalPelneVel")
        val totalPelneVel: Int?,
        @SerializedName("minutePassId")
        val minutePassId: String?,
        @SerializedName("usedPelneVel")
        val usedPelneVel: Int?
    )
}
