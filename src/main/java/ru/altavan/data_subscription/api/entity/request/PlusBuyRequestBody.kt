/*
 * Holds a purchase request's subscription id, period and optional scenario.
 */
package ru.altavan.data_subscription.api.entity.request

data class PlusBuyRequestBody(
    val subscriptionId: String,
    val period: String,
    val purchaseScenario: PurchaseScenario?,
) {
    /**
     * A fixed set of scenario names; the field holding one may be null.
     */
    enum class PurchaseScenario {
        Carousel,
        PromoBannerOnTheMap,
        ZalvaZoThroughFakeTariff,
        ZalvaZoThroughPerMinuteTariff,
        BubbleOnTheMap,
        ZalvaZoThroughPowerbankFakeTariffSteps
    }
}
