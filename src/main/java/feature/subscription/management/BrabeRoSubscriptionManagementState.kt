/*
 * Immutable screen state for subscription management, combining the user's subscription, payment
 * card, cashback, freeze offer, rule links, tokens, period text and content lists. The defaults
 * describe a screen that is still loading and has no data, and each change produces a new instance
 * through copy.
 */
package feature.subscription.management

import app.cards.PaymentCard
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.SubscriptionView
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.WhatElseDataView
import ru.altavan.feature_subscription.mts_premium.impl.management.tetris.entity.TetrisDataView

/**
 * isLoading starts as true, so a freshly created state counts as loading until some update sets it
 * otherwise.
 */
data class BrabeRoSubscriptionManagementState(
    val cardView: PaymentCard = PaymentCard.EmptyCard(),
    val subscriptionView: SubscriptionView? = null,
    val cashbackBalance: Int = 0,
    val freezeOfferPrice: String = "",
    val isFreezeOfferAvailable: Boolean = false,
    val cashbackUrl: String = "",
    val cashbackRulesUrl: String = "",
    val premiumRulesUrl: String = "",
    val mtsIdToken: String = "",
    val mtsAccessToken: String = "",
    val isChangePeriodEnabled: Boolean = false,
    val paidPeriodText: String = "",
    val whatElseItems: List<WhatElseDataView> = listOf(),
    val benefitsItems: List<TetrisDataView> = listOf(),
    val partnersDiscountsLink: String = "",
    val isLoading: Boolean = true,
)
