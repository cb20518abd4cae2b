/*
 * The defaults describe a hidden entry with no status; the text fields are nullable but default to
 * empty strings rather than null.
 */
package ru.altavan.feature_menu.impl.presentation.entity

import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

data class AvailableSubscriptionView(
    val show: Boolean = false,
    val status: UserSubscriptionsResponse.Subscription.Status? = null,
    val promoDescription: String? = "",
    val period: String? = "",
    val activeTillDate: String? = "",
)
