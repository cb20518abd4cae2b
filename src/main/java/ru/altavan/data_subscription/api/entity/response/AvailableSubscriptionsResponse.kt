/*
 * Describes the JSON shape of a list of available subscriptions as Gson maps it onto nested data
 * classes. The top-level response holds the subscription entries, any errors and a success flag,
 * and each subscription nests its price periods, trial details and information items. Every
 * property is nullable, so any key missing from the JSON stays null and callers must check it
 * before use.
 */
package ru.altavan.data_subscription.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

/**
 * Entries and errors are separate lists, so one response can carry both; nothing here ties
 * succeeded to either list being empty.
 */
data class AvailableSubscriptionsResponse(
    @SerializedName("entries")
    val entries: List<Subscription>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {
    /**
     * paidPeriod reuses PricePeriod.Period, so it accepts only the same four period names as the
     * price periods do.
     */
    data class Subscription(
        @SerializedName("id")
        val id: String?,
        @SerializedName("customerSubscriptionId")
        val customerSubscriptionId: String?,
        @SerializedName("webViewLink")
        val webViewLink: String?,
        @SerializedName("advertisingLink")
        val advertisingLink: String?,
        @SerializedName("code")
        val code: SubscriptionType?,
        @SerializedName("shortDescription")
        val shortDescription: String?,
        @SerializedName("longDescription")
        val longDescription: String?,
        @SerializedName("promoDescription")
        val promoDescription: String?,
        @SerializedName("pricePeriods")
        val pricePeriods: List<PricePeriod>?,
        @SerializedName("priceInfo")
        val priceInfo: String?,
        @SerializedName("information")
        val information: List<Information>?,
        @SerializedName("saleInfo")
        val saleInfo: String?,
        @SerializedName("provider")
        val provider: String?,
        @SerializedName("canChangePeriod")
        val canChangePeriod: Boolean?,
        @SerializedName("paid")
        val paid: Boolean?,
        @SerializedName("paidPeriod")
        val paidPeriod: PricePeriod.Period?,
        @SerializedName("freezeDays")
        val freezeDays: Int?,
        @SerializedName("isExternalSubscription")
        val isExternalSubscription: Boolean?,
    ) {
        /**
         * All prices are ValueMoney objects, while discount arrives as a plain String and is not
         * parsed here.
         */
        data class PricePeriod(
            @SerializedName("period")
            val period: Period?,
            @SerializedName("price")
            val price: ValueMoney?,
            @SerializedName("oldPrice")
            val oldPrice: ValueMoney?,
            @SerializedName("priceMonth")
            val priceMonth: ValueMoney?,
            @SerializedName("trialPriceInfo")
            val trialPriceInfo: TrialPriceInfo?,
            @SerializedName("discount")
            val discount: String?,
        ) {
            enum class Period(val periodType: String) {
                @SerializedName("Month")
                MONTH("Month"),

                @SerializedName("ThreeMonth")
                THREE_MONTH("ThreeMonth"),

                @SerializedName("HalfYear")
                HALF_YEAR("HalfYear"),

                @SerializedName("Year")
                YEAR("Year")
            }

            /**
             * Holds a trial price alongside a flag that says whether the trial can be offered.
             */
            data class TrialPriceInfo(
                @SerializedName("trialPrice")
                val trialPrice: ValueMoney?,
                @SerializedName("isTrialAvailable")
                val isTrialAvailable: Boolean?,
            )
        }

        data class Information(
            @SerializedName("imageUrl")
            val imageUrl: String?,
            @SerializedName("text")
            val text: String?,
            @SerializedName("deeplink")
            val deeplink: String?,
        )
    }

    /**
     * Maps one error key to a list of messages, for example a key with two strings in value.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: List<String>?
    )
}
