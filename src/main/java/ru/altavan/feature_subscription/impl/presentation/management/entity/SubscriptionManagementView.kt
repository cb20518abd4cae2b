/*
 * Holds one subscription's data, already mapped for the management screen, and turns it into a
 * localized expiry or next-payment line. getExpiredDate must run inside composition because it
 * reads string resources. It picks the template from the status and the caller's cancellation
 * flag. Dates stay as raw strings and are formatted only when the text is built.
 */
package ru.altavan.feature_subscription.impl.presentation.management.entity

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.util3.formatDayMonthSafe
import app.util3.formatDayMonthYearSafe
import resources.ResourceIds
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

data class SubscriptionManagementView(
    val id: String,
    val pricePeriod: PricePeriod?,
    val lastPurchases: List<UserSubscriptionsResponse.Subscription.Purchase> = emptyList(),
    val endPeriod: String,
    val nextPurchase: String,
    val status: UserSubscriptionsResponse.Subscription.Status?,
    val subscriptionType: SubscriptionType?,
    val isSubscriptionFrozen: Boolean,
    val isSubscriptionUnfrozen: Boolean,
    val freezeDays: Int?,
    val endFreezeDate: String?
) {
    @Composable
    fun getExpiredDate(isCancellation: Boolean): String {
        // Branch order matters: Active with a cancellation must be checked before plain Active, or
        // a subscription being cancelled would still show its next payment. A null or unlisted
        // status falls to else and shows the end date with the year.
        return when {
            status == UserSubscriptionsResponse.Subscription.Status.Active && isCancellation ->
                stringResource(
                    ResourceIds.subscriptionEndDate,
                    endPeriod.formatDayMonthSafe()
                )
            status == UserSubscriptionsResponse.Subscription.Status.Active ->
                stringResource(
                    ResourceIds.subscriptionNextPayment,
                    pricePeriod?.price?.getDisplayValue() ?: "",
                    nextPurchase.formatDayMonthSafe()
                )
            status == UserSubscriptionsResponse.Subscription.Status.Cancelled ->
                stringResource(
                    ResourceIds.subscriptionEndDate,
                    endPeriod.formatDayMonthSafe()
                )
            else ->
                stringResource(ResourceIds.subscriptionExpiredDate, endPeriod.formatDayMonthYearSafe())
        }
    }

    /**
     * Pairs the billing period with its price.
     */
    data class PricePeriod(
        val period: UserSubscriptionsResponse.Subscription.Period?,
        val price: ValueMoney
    )
}
