/*
 * Turns a flow of subscription lists into a flow of the one subscription matching subscriptionId,
 * emitting null when it is missing.
 */
package ru.altavan.data_subscription.api.entity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class SubscriptionInteractorGetMySubscriptionFlowInlinedMapClosure(
    private val upstream: Flow<List<UserSubscriptionsResponse.Subscription>?>,
    private val subscriptionId: String,
) : Flow<UserSubscriptionsResponse.Subscription?> {
    override suspend fun collect(collector: FlowCollector<UserSubscriptionsResponse.Subscription?>) {
        // Each collect call starts a new upstream collection with a fresh MySubscriptionCollector
        // bound to the same id.
        upstream.collect(MySubscriptionCollector(collector, subscriptionId))
    }
}
