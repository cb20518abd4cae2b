/*
 * Tells whether a subscription is active or expired; null and every other status give false.
 */
package app.subscription2

import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse.Subscription

class SubscriptionStatusChecker {
    fun isActiveOrExpired(subscription: Subscription?): Boolean {
        return subscription != null && (subscription.status == Subscription.Status.Active ||
                subscription.status == Subscription.Status.Expired)
    }
}
