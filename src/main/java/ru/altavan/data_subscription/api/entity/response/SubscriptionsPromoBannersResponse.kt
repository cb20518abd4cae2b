package ru.altavan.data_subscription.api.entity.response

import G7.c_2
import ru.altavan.core_entities.ValueMoney

/**
 * Every field is nullable because the payload is parsed as-is, so a missing key arrives as null
 * rather than failing the whole response. Callers must handle null entries, errors and succeeded.
 */
data class SubscriptionsPromoBannersResponse(
    @c_2("entries")
    val entries: List<SubscriptionInfo>?,
    @c_2("errors")
    val errors: List<Error>?,
    @c_2("succeeded")
    val succeeded: Boolean?
) {
    /**
     * Both benefit lists share the SubscriptionBenefitsInformation shape, so the cancellation-flow
     * list is decoded exactly like the regular one.
     */
    data class SubscriptionInfo(
        @c_2("name")
        val name: SubscriptionType?,
        @c_2("price")
        val price: ValueMoney?,
        @c_2("howItWorksInformation")
        val howItWorksInformation: List<HowItWorksInformation>?,
        @c_2("whyIsItNeededInformation")
        val whyIsItNeededInformation: List<WhyIsItNeededInformation>?,
        @c_2("scootersInformation")
        val scootersInformation: List<ScootersInformation>?,
        @c_2("powerbanksInformation")
        val powerbanksInformation: List<PowerbanksInformation>?,
        @c_2("whatElseDoesInformation")
        val whatElseDoesInformation: List<WhatElseDoesInformation>?,
        @c_2("subscriptionBenefitsInformation")
        val subscriptionBenefitsInformation: List<SubscriptionBenefitsInformation>?,
        @c_2("subscriptionBenefitsOfFlowCancellationInformation")
        val subscriptionBenefitsOfFlowCancellationInformation: List<SubscriptionBenefitsInformation>?,
        @c_2("freezePricePeriod")
        val freezePricePeriod: FreezePricePeriod?,

        @c_2("isExternalSubscription")
        val isExternalSubscription: Boolean?,
    ) {
        data class HowItWorksInformation(
            @c_2("image")
            val image: String?,
            @c_2("text")
            val text: String?
        )

        data class WhyIsItNeededInformation(
            @c_2("image")
            val image: String?,
            @c_2("title")
            val title: String?,
            @c_2("text")
            val text: String?
        )

        data class ScootersInformation(
            @c_2("image")
            val image: String?,
            @c_2("text")
            val text: String?
        )

        data class PowerbanksInformation(
            @c_2("image")
            val image: String?,
            @c_2("text")
            val text: String?
        )

        data class WhatElseDoesInformation(
            @c_2("image")
            val image: String?,
            @c_2("text")
            val text: String?
        )

        data class SubscriptionBenefitsInformation(
            @c_2("title")
            val title: String?,
            @c_2("caption")
            val caption: String?,
            @c_2("image")
            val image: String?,
            @c_2("size")
            val size: Size?
        ) {
            enum class Size {
                /**
                 * Enum constants carry their own wire names, so the JSON strings "FullSize" and
                 * "HalfSize" stay fixed even if a constant is renamed.
                 */
                @c_2("FullSize")
                FullSize,

                @c_2("HalfSize")
                HalfSize
            }
        }

        /**
         * Period is kept as the raw string from the payload; nothing here parses it or checks its
         * format.
         */
        data class FreezePricePeriod(
            @c_2("price")
            val price: ValueMoney?,
            @c_2("period")
            val period: String?
        )


    }

    /**
     * One error entry: a key paired with a list of messages, so a single key can report several
     * strings.
     */
    data class Error(
        @c_2("key")
        val key: String?,
        @c_2("value")
        val value: List<String>?
    )
}
