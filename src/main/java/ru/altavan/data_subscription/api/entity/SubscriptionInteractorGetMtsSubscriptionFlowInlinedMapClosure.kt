/*
 * Turns a flow of subscription lists into a flow of the MTS_PRIME subscription, or null, by
 * routing values through MtsSubscriptionCollector.
 */
package ru.altavan.data_subscription.api.entity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class SubscriptionInteractorGetMtsSubscriptionFlowInlinedMapClosure(
    private val upstream: Flow<List<UserSubscriptionsResponse.Subscription>?>
) : Flow<UserSubscriptionsResponse.Subscription?> {
    override suspend fun collect(collector: FlowCollector<UserSubscriptionsResponse.Subscription?>) {
        // Each collect call starts a new upstream collection with a fresh
        // MtsSubscriptionCollector.
        upstream.collect(MtsSubscriptionCollector(collector))
    }
}
