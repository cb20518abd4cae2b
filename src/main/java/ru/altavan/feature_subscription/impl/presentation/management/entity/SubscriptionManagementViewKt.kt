/*
 * Maps the network subscription model into SubscriptionManagementView, replacing missing strings
 * and lists with empty ones and missing numbers with zero. The view can then be rendered without
 * null checks on these fields.
 */
@file:JvmName("SubscriptionManagementViewKt")

package ru.altavan.feature_subscription.impl.presentation.management.entity

import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import java.math.BigDecimal

fun UserSubscriptionsResponse.Subscription.toView(): SubscriptionManagementView {
    return SubscriptionManagementView(
        id = id.orEmpty(),
        pricePeriod = SubscriptionManagementView.PricePeriod(
            period = pricePeriod?.period,
            price = ValueMoney(
                pricePeriod?.price?.value ?: BigDecimal(0.0),
                pricePeriod?.price?.culture.orEmpty(),
                pricePeriod?.price?.value100 ?: 0L,
                valueFormattedWithoutZero = pricePeriod?.price?.valueFormattedWithoutZero.orEmpty(),
                valueFormatted = pricePeriod?.price?.getDisplayValue().orEmpty()
            )
        ),
        lastPurchases = lastPurchases.orEmpty(),
        endPeriod = endPeriod.orEmpty(),
        nextPurchase = nextPurchase.orEmpty(),
        status = status,
        subscriptionType = code,
        isSubscriptionFrozen = freezeDays != null,
        isSubscriptionUnfrozen = isUnfreezed ?: false,
        freezeDays = freezeDays,
        endFreezeDate = endFreezeDate
    )
}
