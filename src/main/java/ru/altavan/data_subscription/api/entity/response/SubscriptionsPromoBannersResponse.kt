/*
 * Models the JSON body of a subscription promo banners response as Gson-mapped data classes, with
 * no logic of their own. A top-level wrapper holds subscription entries, keyed errors and a
 * success flag. Each entry nests lists of image and text blocks and an optional frozen price.
 * Every property is nullable, so an absent key arrives as null and readers must check each field.
 */
package ru.altavan.data_subscription.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

/**
 * Nothing here ties succeeded to the lists, so a false or null flag can arrive alongside entries.
 */
data class SubscriptionsPromoBannersResponse(
    @SerializedName("entries")
    val entries: List<SubscriptionInfo>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {
    /**
     * The regular benefits list and the flow cancellation benefits list share one element type, so
     * both decode the same size values.
     */
    data class SubscriptionInfo(
        @SerializedName("name")
        val name: SubscriptionType?,
        @SerializedName("price")
        val price: ValueMoney?,
        @SerializedName("howItWorksInformation")
        val howItWorksInformation: List<HowItWorksInformation>?,
        @SerializedName("whyIsItNeededInformation")
        val whyIsItNeededInformation: List<WhyIsItNeededInformation>?,
        @SerializedName("scootersInformation")
        val scootersInformation: List<ScootersInformation>?,
        @SerializedName("powerbanksInformation")
        val powerbanksInformation: List<PowerbanksInformation>?,
        @SerializedName("whatElseDoesInformation")
        val whatElseDoesInformation: List<WhatElseDoesInformation>?,
        @SerializedName("subscriptionBenefitsInformation")
        val subscriptionBenefitsInformation: List<SubscriptionBenefitsInformation>?,
        @SerializedName("subscriptionBenefitsOfFlowCancellationInformation")
        val subscriptionBenefitsOfFlowCancellationInformation: List<SubscriptionBenefitsInformation>?,
        @SerializedName("freezePricePeriod")
        val freezePricePeriod: FreezePricePeriod?,

        @SerializedName("isExternalSubscription")
        val isExternalSubscription: Boolean?,
    ) {
        /**
         * Same image and text shape as ScootersInformation, PowerbanksInformation and
         * WhatElseDoesInformation, kept as distinct types so one section's list cannot be passed
         * where another's is expected.
         */
        data class HowItWorksInformation(
            @SerializedName("image")
            val image: String?,
            @SerializedName("text")
            val text: String?
        )

        data class WhyIsItNeededInformation(
            @SerializedName("image")
            val image: String?,
            @SerializedName("title")
            val title: String?,
            @SerializedName("text")
            val text: String?
        )

        data class ScootersInformation(
            @SerializedName("image")
            val image: String?,
            @SerializedName("text")
            val text: String?
        )

        data class PowerbanksInformation(
            @SerializedName("image")
            val image: String?,
            @SerializedName("text")
            val text: String?
        )

        data class WhatElseDoesInformation(
            @SerializedName("image")
            val image: String?,
            @SerializedName("text")
            val text: String?
        )

        data class SubscriptionBenefitsInformation(
            @SerializedName("title")
            val title: String?,
            @SerializedName("caption")
            val caption: String?,
            @SerializedName("image")
            val image: String?,
            @SerializedName("size")
            val size: Size?
        ) {
            /**
             * Gson matches the JSON string exactly against these names; any other string, such as
             * a different case, leaves size null.
             */
            enum class Size {
                @SerializedName("FullSize")
                FullSize,

                @SerializedName("HalfSize")
                HalfSize
            }
        }

        /**
         * period stays the raw JSON string; nothing here parses it.
         */
        data class FreezePricePeriod(
            @SerializedName("price")
            val price: ValueMoney?,
            @SerializedName("period")
            val period: String?
        )


    }

    /**
     * One error entry pairs a key with a list of messages.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: List<String>?
    )
}
