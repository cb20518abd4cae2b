/*
 * Request body for buying a subscription: subscription id, period string, purchase scenario and
 * trial flag, all nullable and written by Gson under the annotated keys. The period is a plain
 * string rather than a PeriodRequest, so any text is accepted here.
 */
package ru.altavan.data_subscription.api.entity.request

import com.google.gson.annotations.SerializedName

data class SubscriptionBuyRequestBody(
    @SerializedName("subscriptionId")
    val subscriptionId: String?,
    @SerializedName("period")
    val period: String?,
    @SerializedName("purchaseScenario")
    val purchaseScenario: PurchaseScenario?,
    @SerializedName("isTrial")
    val isTrial: Boolean?
) {
    /**
     * Values for purchaseScenario; Gson writes each constant by its SerializedName, which here
     * matches the constant name, so renaming a constant leaves the JSON value unchanged while
     * editing an annotation changes it.
     */
    enum class PurchaseScenario {
        @SerializedName("Carousel")
        Carousel,
        @SerializedName("PromoBannerOnTheMap")
        PromoBannerOnTheMap,
        @SerializedName("ZalvaZoThroughFakeTariff")
        ZalvaZoThroughFakeTariff,
        @SerializedName("ZalvaZoThroughPerMinuteTariff")
        ZalvaZoThroughPerMinuteTariff,
        @SerializedName("BubbleOnTheMap")
        BubbleOnTheMap,
        @SerializedName("ZalvaZoThroughPowerbankFakeTariffSteps")
        ZalvaZoThroughPowerbankFakeTariffSteps,
        @SerializedName("Deeplink")
        Deeplink,
        @SerializedName("ZalvaZoThroughFakeMinutePassTariff")
        ZalvaZoThroughFakeMinutePassTariff,
        @SerializedName("BuyMinutesPackage")
        BuyMinutesPackage,
        @SerializedName("BuyMinutesPackageAndSubscriptionBundle")
        BuyMinutesPackageAndSubscriptionBundle,
        @SerializedName("BuyPackageByVelvaZo")
        BuyPackageByVelvaZo,
    }
}
