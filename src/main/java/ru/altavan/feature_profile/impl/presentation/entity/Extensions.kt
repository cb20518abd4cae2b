/*
 * Turns a subscription response into the strings and icon shown for it on the profile, through
 * extension functions on UserSubscriptionsResponse.Subscription held in one object. The title and
 * the date line both branch first on status (Active, Cancelled or any other) and then on whether
 * freezeDays is set. Because of this, a frozen subscription reads the same under either of those
 * two statuses. A missing date or price becomes an empty string instead of failing.
 */
package ru.altavan.feature_profile.impl.presentation.entity

import android.content.Context
import app.resources.DrawableResources
import resources.ResourceIds
import app.util3.formatDayMonthSafe
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

internal object Extensions {
    /**
     * Any non-null freezeDays, even zero, marks an Active or Cancelled subscription as frozen;
     * every other status gets the inactive title whatever freezeDays holds.
     */
    internal fun UserSubscriptionsResponse.Subscription.getTitle(context: Context): String {
        return when (this.status) {
            UserSubscriptionsResponse.Subscription.Status.Active,
            UserSubscriptionsResponse.Subscription.Status.Cancelled ->
                if (this.freezeDays != null) context.getString(ResourceIds.subscription_frozen_title)
                else context.getString(ResourceIds.subscription_active_title)
            else ->
                context.getString(ResourceIds.subscription_inactive_title)
        }
    }

    internal fun UserSubscriptionsResponse.Subscription.getExpiredDate(context: Context): String {
        return when (this.status) {
            UserSubscriptionsResponse.Subscription.Status.Active -> {
                if (this.freezeDays != null) context.getString(ResourceIds.subscription_frozen_description)
                else {
                    // MTS_PRIME subscriptions show only the next purchase date; others also show
                    // the price, passed before the date, so the format string's argument order
                    // must match.
                    if (isMtsPrimeSub()) context.getString(
                        ResourceIds.subscription_prime_next_payment,
                        this.nextPurchase?.let { it.formatDayMonthSafe() }.orEmpty()
                    )
                    else context.getString(
                        ResourceIds.subscription_next_payment_with_price,
                        this.pricePeriod?.price?.getUnsignedValue().orEmpty(),
                        this.nextPurchase?.let { it.formatDayMonthSafe() }.orEmpty()
                    )
                }
            }
            UserSubscriptionsResponse.Subscription.Status.Cancelled -> {
                if (this.freezeDays != null) context.getString(ResourceIds.subscription_frozen_description)
                else context.getString(ResourceIds.subscription_active_until, this.endPeriod?.let { it.formatDayMonthSafe() }.orEmpty())
            }
            else -> {
                // Every status other than Active or Cancelled reports endPeriod and ignores
                // freezeDays.
                context.getString(ResourceIds.subscription_ended_on, this.endPeriod?.let { it.formatDayMonthSafe() }.orEmpty())
            }
        }
    }

    private fun UserSubscriptionsResponse.Subscription.isMtsPrimeSub() =
        code == SubscriptionType.MTS_PRIME

    /**
     * PLUS and unknown codes share the default icon; only MTS_PRIME gets its own.
     */
    internal fun UserSubscriptionsResponse.Subscription.getSubscriptionIcon(): Int {
        return when (this.code) {
            SubscriptionType.PLUS -> DrawableResources.ic_subscription_default
            SubscriptionType.MTS_PRIME -> DrawableResources.ic_subscription_prime
            else -> DrawableResources.ic_subscription_default
        }
    }
}
