/*
 * Display-ready landing data: a nullable subscription type, a price string and two lists of items
 * that each have an image and text. The mapper in PlusLandingInfoViewKt fills each item image with
 * a full path built from a prefix.
 */
package ru.altavan.feature_plus_promotion.impl.presentation.landing.entity

import ru.altavan.data_subscription.api.entity.response.SubscriptionType

data class PlusLandingInfoView(
    val name: SubscriptionType?,
    val price: String,
    val howItWorksInformation: List<HowItWorksInformation>,
    val whyIsItNeededInformation: List<WhyIsItNeededInformation>,
) {

    data class HowItWorksInformation(
        val image: String,
        val text: String
    )

    data class WhyIsItNeededInformation(
        val image: String,
        val title: String,
        val text: String
    )
}
