/*
 * Builds the landing view model from an optional promo subscription response. It picks the price
 * based on trial availability and turns each of five info lists into view items with a prefixed
 * image URL. Missing data never fails; it becomes empty strings or empty lists.
 */
package subscription.landing

import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse
import ru.altavan.feature_subscription.mts_premium.impl.promotion.presentation.landing.entity.BrabeRoLandingInfoView
import app.auth2.AuthSession

class LandingInfoMapper(
    private val endpointResolver: AuthSession,
) {
    suspend fun toLandingInfo(
        subscriptionInfoResponse: SubscriptionsPromoBannersResponse.SubscriptionInfo?,
        isTrialAvailable: Boolean,
        discountPrice: String,
    ): BrabeRoLandingInfoView {
        // The value from getRefreshToken is the prefix for every image path below, so it is
        // fetched once per call.
        val host = endpointResolver.getRefreshToken()
        // With a trial, the given discountPrice is used as is; otherwise the response price is
        // rounded and formatted, or "" if the response or its price is null.
        val roundedPrice = if (isTrialAvailable) discountPrice else {
            subscriptionInfoResponse?.price?.getRoundedFormatted() ?: ""
        }

        // All five sections follow the same pattern: a null response or list gives an empty list,
        // and null text becomes "". The image goes into the template unchecked, so host "h/" with
        // a null image yields "h/null".
        val howItWorksInfos =
            subscriptionInfoResponse?.howItWorksInformation?.map { info: SubscriptionsPromoBannersResponse.SubscriptionInfo.HowItWorksInformation ->
                BrabeRoLandingInfoView.HowItWorksInformation(
                    image = "${host}${info.image}",
                    text = info.text ?: "",
                )
            } ?: emptyList()

        val whyNecessaryInfos =
            subscriptionInfoResponse?.whyIsItNeededInformation?.map { info: SubscriptionsPromoBannersResponse.SubscriptionInfo.WhyIsItNeededInformation ->
                BrabeRoLandingInfoView.WhyIsItNeededInformation(
                    image = "${host}${info.image}",
                    title = info.title ?: "",
                    text = info.text ?: "",
                )
            } ?: emptyList()

        val whatElseInfos =
            subscriptionInfoResponse?.whatElseDoesInformation?.map { info: SubscriptionsPromoBannersResponse.SubscriptionInfo.WhatElseDoesInformation ->
                BrabeRoLandingInfoView.WhatElseDoesInformation(
                    image = "${host}${info.image}",
                    text = info.text ?: "",
                )
            } ?: emptyList()

        val scooterInfos =
            subscriptionInfoResponse?.scootersInformation?.map { info: SubscriptionsPromoBannersResponse.SubscriptionInfo.ScootersInformation ->
                BrabeRoLandingInfoView.ScootersInformation(
                    image = "${host}${info.image}",
                    text = info.text ?: "",
                )
            } ?: emptyList()

        // The powerbanks list feeds the powerbanksInformation field despite this variable's name.
        val tripInfos =
            subscriptionInfoResponse?.powerbanksInformation?.map { info: SubscriptionsPromoBannersResponse.SubscriptionInfo.PowerbanksInformation ->
                BrabeRoLandingInfoView.PowerbanksInformation(
                    image = "${host}${info.image}",
                    text = info.text ?: "",
                )
            } ?: emptyList()


        return BrabeRoLandingInfoView(
            price = roundedPrice,
            howItWorksInformation = howItWorksInfos,
            scootersInformation = scooterInfos,
            powerbanksInformation = tripInfos,
            whyIsItNeededInformation = whyNecessaryInfos,
            whatElseDoesInformation = whatElseInfos,
        )
    }
}
