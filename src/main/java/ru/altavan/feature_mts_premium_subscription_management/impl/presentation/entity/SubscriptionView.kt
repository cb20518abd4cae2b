/*
 * Carries a user's subscription for the presentation layer: price and period, recent purchases,
 * end and next purchase dates, status and freeze data. Nested Status and PricePeriod types
 * describe it, and getExpiredDate turns status and endPeriod into localized text.
 */
package ru.altavan.feature_mts_premium_subscription_management.impl.presentation.entity

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.util3.formatDayMonthSafe
import app.util3.formatDayMonthYearSafe
import app.resources2.StringIds
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.ValueMoneyResponse

data class SubscriptionView(
    val id: String,
    val pricePeriod: PricePeriod?,
    val lastPurchases: List<UserSubscriptionsResponse.Subscription.Purchase> = emptyList(),
    val endPeriod: String,
    val nextPurchase: String,
    val status: Status?,
    val isFreezed: Boolean,
    val endFreezeDate: String?,
) {
    enum class Status {
        Active, Inactive, Cancelled, Expired
    }

    data class PricePeriod(
        val period: UserSubscriptionsResponse.Subscription.Period?,
        val price: ValueMoneyResponse,
    )

    @Composable
    fun getExpiredDate(): String {
        /**
         * Only Active shows day, month and year; Cancelled and every other case, a null status
         * included, show day and month, each with its own string resource. Callers must be
         * composable, since stringResource reads current resources.
         */
        return when (status) {
            Status.Active -> stringResource(
                StringIds.expiredAfterActive,
                endPeriod.formatDayMonthYearSafe()
            )
            Status.Cancelled -> stringResource(StringIds.expiredCancelled, endPeriod.formatDayMonthSafe())
            else -> stringResource(StringIds.expiredDefault, endPeriod.formatDayMonthSafe())
        }
    }
}
