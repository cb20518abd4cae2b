package ru.altavan.data_subscription.api.entity.response

import G7.c_2
import ru.altavan.core_entities.ValueMoney

/**
 * Every field is nullable, so callers must handle a missing list or flag; a null succeeded is
 * neither true nor false.
 */
data class AvailableSubscriptionsResponse(
    @c_2("entries")
    val entries: List<Subscription>?,
    @c_2("errors")
    val errors: List<Error>?,
    @c_2("succeeded")
    val succeeded: Boolean?
) {
    /**
     * paidPeriod reuses PricePeriod.Period, so it takes only the same four values as pricePeriods.
     */
    data class Subscription(
        @c_2("id")
        val id: String?,
        @c_2("customerSubscriptionId")
        val customerSubscriptionId: String?,
        @c_2("webViewLink")
        val webViewLink: String?,
        @c_2("advertisingLink")
        val advertisingLink: String?,
        @c_2("code")
        val code: SubscriptionType?,
        @c_2("shortDescription")
        val shortDescription: String?,
        @c_2("longDescription")
        val longDescription: String?,
        @c_2("promoDescription")
        val promoDescription: String?,
        @c_2("pricePeriods")
        val pricePeriods: List<PricePeriod>?,
        @c_2("priceInfo")
        val priceInfo: String?,
        @c_2("information")
        val information: List<Information>?,
        @c_2("saleInfo")
        val saleInfo: String?,
        @c_2("provider")
        val provider: String?,
        @c_2("canChangePeriod")
        val canChangePeriod: Boolean?,
        @c_2("paid")
        val paid: Boolean?,
        @c_2("paidPeriod")
        val paidPeriod: PricePeriod.Period?,
        @c_2("freezeDays")
        val freezeDays: Int?,
        @c_2("isExternalSubscription")
        val isExternalSubscription: Boolean?,
    ) {
        /**
         * price, oldPrice and priceMonth are independent and may each be null; nothing here
         * computes one from another.
         */
        data class PricePeriod(
            @c_2("period")
            val period: Period?,
            @c_2("price")
            val price: ValueMoney?,
            @c_2("oldPrice")
            val oldPrice: ValueMoney?,
            @c_2("priceMonth")
            val priceMonth: ValueMoney?,
            @c_2("trialPriceInfo")
            val trialPriceInfo: TrialPriceInfo?,
            @c_2("discount")
            val discount: String?,
        ) {
            /**
             * Each periodType repeats the string in the annotation on its constant. When adding or
             * renaming a period, change both together so they stay equal.
             */
            enum class Period(val periodType: String) {
                @c_2("Month")
                MONTH("Month"),

                @c_2("ThreeMonth")
                THREE_MONTH("ThreeMonth"),

                @c_2("HalfYear")
                HALF_YEAR("HalfYear"),

                @c_2("Year")
                YEAR("Year")
            }

            /**
             * trialPrice may be present while isTrialAvailable is false or null, so check the flag
             * before showing a trial price.
             */
            data class TrialPriceInfo(
                @c_2("trialPrice")
                val trialPrice: ValueMoney?,
                @c_2("isTrialAvailable")
                val isTrialAvailable: Boolean?,
            )
        }

        data class Information(
            @c_2("imageUrl")
            val imageUrl: String?,
            @c_2("text")
            val text: String?,
            @c_2("deeplink")
            val deeplink: String?,
        )
    }

    /**
     * One key maps to a list of messages, which may be null or empty.
     */
    data class Error(
        @c_2("key")
        val key: String?,
        @c_2("value")
        val value: List<String>?
    )
}
