/*
 * Converts nullable subscription API responses into presentation view objects, replacing each
 * missing field in the mapped price and subscription data with an empty string, zero, false or
 * empty list, while period, status, size and endFreezeDate may stay null. The subscription view is
 * built synchronously, while the two banner builders are suspend functions because they await a
 * call on the injected session before composing the image string. Status and size enums are mapped
 * through private helpers.
 */
package app.subscription4

import app.auth2.AuthSession
import java.math.BigDecimal
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse.SubscriptionInfo
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse.Subscription
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.SubscriptionView
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.WhatElseDataView
import ru.altavan.feature_subscription.mts_premium.impl.management.tetris.entity.TetrisDataView

/**
 * The session is used only by the two suspend builders; toSubscriptionView does not touch it.
 */
class SubscriptionViewMapper (private val endpointResolver: AuthSession) {

    /**
     * With a null response the view gets id "", price value 0 with value100 0, an empty purchase
     * list, status null and isFreezed false, while period and endFreezeDate pass through as null.
     * valueFormatted is filled from getUnsignedValue() on the price, not from a stored formatted
     * field.
     */
    fun toSubscriptionView(
        subscriptionResponse: UserSubscriptionsResponse.Subscription?
    ) = SubscriptionView(
        id = subscriptionResponse?.id ?: "",
        pricePeriod = SubscriptionView.PricePeriod(
            period = subscriptionResponse?.pricePeriod?.period,
            price = ValueMoney(
                value = subscriptionResponse?.pricePeriod?.price?.value ?: BigDecimal(0.0),
                culture = subscriptionResponse?.pricePeriod?.price?.culture ?: "",
                value100 = subscriptionResponse?.pricePeriod?.price?.value100 ?: 0,
                valueFormatted = subscriptionResponse?.pricePeriod?.price?.getUnsignedValue() ?: "",
                valueFormattedWithoutZero = subscriptionResponse?.pricePeriod?.price?.valueFormattedWithoutZero ?: ""
            )
        ),
        lastPurchases = subscriptionResponse?.lastPurchases ?: emptyList(),
        endPeriod = subscriptionResponse?.endPeriod ?: "",
        nextPurchase = subscriptionResponse?.nextPurchase ?: "",
        status = toSubscriptionStatus(subscriptionResponse?.status),
        isFreezed = subscriptionResponse?.isFreezed ?: false,
        endFreezeDate = subscriptionResponse?.endFreezeDate
    )

    // Image paths are relative; they are prefixed with the resolver's file root URL.
    suspend fun buildTetrisData(
        benefitInformation: SubscriptionInfo.SubscriptionBenefitsInformation?
    ) = TetrisDataView(
        title = benefitInformation?.title ?: "",
        caption = benefitInformation?.caption ?: "",
        image = "${endpointResolver.getRefreshToken()}${benefitInformation?.image ?: ""}",
        size = benefitInformation?.size?.let { toTetrisSize(it) }
    )

    /**
     * A null argument still yields a view, with text "" and only the awaited prefix as the image.
     */
    suspend fun buildWhatElseData(
        whatElseDoesInformation: SubscriptionInfo.WhatElseDoesInformation?
    ) = WhatElseDataView(
        image = "${endpointResolver.getRefreshToken()}${whatElseDoesInformation?.image ?: ""}",
        text = whatElseDoesInformation?.text ?: ""
    )

    /**
     * The when has no else, so it must cover every response status plus null; a new status
     * constant stops compilation until it is mapped here.
     */
    private fun toSubscriptionStatus(
        status: Subscription.Status?
    ) = when (status) {
        Subscription.Status.Active -> SubscriptionView.Status.Active
        Subscription.Status.Inactive -> SubscriptionView.Status.Inactive
        Subscription.Status.Cancelled-> SubscriptionView.Status.Cancelled
        Subscription.Status.Expired -> SubscriptionView.Status.Expired
        null -> null
    }

    /**
     * The else branch catches null and any size other than the two listed, so an unknown size maps
     * to null instead of failing to compile.
     */
    private fun toTetrisSize(
        size: SubscriptionInfo.SubscriptionBenefitsInformation.Size?
    ) = when (size) {
        SubscriptionInfo.SubscriptionBenefitsInformation.Size.FullSize -> TetrisDataView.Size.FullSize
        SubscriptionInfo.SubscriptionBenefitsInformation.Size.HalfSize -> TetrisDataView.Size.HalfSize
        else -> null
    }

}
