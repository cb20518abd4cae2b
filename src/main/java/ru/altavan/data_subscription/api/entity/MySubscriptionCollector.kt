/*
 * Picks the subscription whose id equals subscriptionId from each emitted list and forwards it
 * downstream.
 */
package ru.altavan.data_subscription.api.entity

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class MySubscriptionCollector<T>(
    private val downstream: FlowCollector<UserSubscriptionsResponse.Subscription?>,
    private val subscriptionId: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(
            (value as List<UserSubscriptionsResponse.Subscription>?)?.firstOrNull {
                it.id == subscriptionId
            }
        )
    }
}
