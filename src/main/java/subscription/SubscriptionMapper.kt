/*
 * Contract for turning available-subscription responses into view models, with a Context passed to
 * both methods.
 */
package subscription

import android.content.Context
import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse

interface SubscriptionMapper {
    /**
     * Suspending, and maps a whole list of response subscriptions in one call.
     */
    suspend fun toAvailableSubscriptions(
        subscriptions: List<AvailableSubscriptionsResponse.Subscription>,
        context: Context,
    ): List<AvailableSubscriptionsView>

    /**
     * Non-suspending, and maps one price period nested in a response subscription.
     */
    fun toSubscriptionPeriodView(
        pricePeriod: AvailableSubscriptionsResponse.Subscription.PricePeriod,
        context: Context,
    ): SubscriptionPeriodView
}
