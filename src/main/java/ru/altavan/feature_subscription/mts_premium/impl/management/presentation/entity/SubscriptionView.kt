/*
 * Holds one user subscription's state for the management screen and turns its period end into
 * localized text. Price, period and purchases reuse the response entity types, while
 * getExpiredDate chooses a string resource and date format from status, so it must be called
 * during composition.
 */
package ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.util3.formatDayMonthSafe
import app.util3.formatDayMonthYearSafe
import resources.ResourceIds
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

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

    /**
     * Pairs a price with a billing period that may be absent.
     */
    data class PricePeriod(
        val period: UserSubscriptionsResponse.Subscription.Period?,
        val price: ValueMoney,
    )

    enum class Status {
        Active,
        Inactive,
        Cancelled,
        Expired,
    }

    /**
     * Localized text about the end of the period; its wording and date format depend on [status].
     */
    @Composable
    fun getExpiredDate(): String {
        // A null status takes the else branch, the same as Inactive and Expired.
        return when (status) {
            // Only Active shows the year; the other branches format endPeriod as day and month.
            Status.Active -> stringResource(
                ResourceIds.subscriptionActiveUntil,
                endPeriod.formatDayMonthYearSafe(),
            )
            Status.Cancelled -> stringResource(
                ResourceIds.subscriptionCancelledUntil,
                endPeriod.formatDayMonthSafe(),
            )
            else -> stringResource(
                ResourceIds.subscriptionEndsOn,
                endPeriod.formatDayMonthSafe(),
            )
        }
    }
}
