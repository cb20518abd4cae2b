/*
 * Immutable view model for the Plus landing screen: the subscription type, a preformatted price
 * string, and two lists of information blocks that each carry an image.
 */
package ru.altavan.feature_subscription.plus.impl.promotion.presentation.landing.entity

import ru.altavan.data_subscription.api.entity.response.SubscriptionType

data class PlusLandingInfoView(
    val name: SubscriptionType?,
    val price: String,
    val howItWorksInformation: List<HowItWorksInformation>,
    val whyIsItNeededInformation: List<WhyIsItNeededInformation>
){
    /**
     * Unlike HowItWorksInformation, this block also carries a title.
     */
    data class WhyIsItNeededInformation(
        val image: String,
        val title: String,
        val text: String
    )

    data class HowItWorksInformation(
        val image: String,
        val text: String
    )
}
