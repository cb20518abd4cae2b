/*
 * Maps a possibly null promo-banner subscription response into the landing view model. Missing
 * price, texts, titles and lists become empty strings or empty lists, so only the type can stay
 * null in the result.
 */
@file:JvmName("PlusLandingInfoViewKt")

package ru.altavan.feature_subscription.plus.impl.promotion.presentation.landing.entity

import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse

internal fun SubscriptionsPromoBannersResponse.SubscriptionInfo?.toView(imageUrlPrefix: String): PlusLandingInfoView {
    val type = this?.name

    val price = this?.price?.valueFormattedWithoutZero ?: ""

    // Each image is built by plain string concatenation of imageUrlPrefix and the item's image
    // value.
    val howItWorksInformation = this?.howItWorksInformation?.map { item ->
        PlusLandingInfoView.HowItWorksInformation(
            imageUrlPrefix + item.image,
            item.text ?: ""
        )
    } ?: emptyList()

    val whyIsItNeededInformation = this?.whyIsItNeededInformation?.map { item ->
        PlusLandingInfoView.WhyIsItNeededInformation(
            imageUrlPrefix + item.image,
            item.title ?: "",
            item.text ?: ""
        )
    } ?: emptyList()

    return PlusLandingInfoView(type, price, howItWorksInformation, whyIsItNeededInformation)
}
