/*
 * Maps a possibly null subscription info into PlusLandingInfoView. Missing text becomes an empty
 * string and missing lists become empty lists, so only name can stay null.
 */
@file:JvmName("PlusLandingInfoViewKt")

package ru.altavan.feature_plus_promotion.impl.presentation.landing.entity

import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse

/**
 * A null receiver yields a null name, an empty price and two empty lists.
 */
fun SubscriptionsPromoBannersResponse.SubscriptionInfo?.toView(imageUrlPrefix: String) =
    PlusLandingInfoView(
        name = this?.name,
        price = this?.price?.valueFormattedWithoutZero.orEmpty(),
        howItWorksInformation = this?.howItWorksInformation?.map { item ->
            PlusLandingInfoView.HowItWorksInformation(
                image = imageUrlPrefix + item.image,
                text = item.text.orEmpty(),
            )
        } ?: emptyList(),
        whyIsItNeededInformation = this?.whyIsItNeededInformation?.map { item ->
            PlusLandingInfoView.WhyIsItNeededInformation(
                image = imageUrlPrefix + item.image,
                title = item.title.orEmpty(),
                text = item.text.orEmpty(),
            )
        } ?: emptyList()
    )
