/*
 * Narrows each emitted subscription list to the single MTS_PRIME subscription and passes that
 * result to the wrapped collector.
 */
package ru.altavan.data_subscription.api.entity

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class MtsSubscriptionCollector<T>(
    private val downstream: FlowCollector<UserSubscriptionsResponse.Subscription?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(
            (value as List<UserSubscriptionsResponse.Subscription>?)?.firstOrNull {
                it.code == SubscriptionType.MTS_PRIME
            }
        )
    }
}
