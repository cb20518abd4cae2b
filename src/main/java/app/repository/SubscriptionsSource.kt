/*
 * Exposes the repository's stream of the user's subscriptions with null emissions dropped, so
 * collectors receive nothing until a non-null list arrives.
 */
package app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class SubscriptionsSource(
    private val subscriptionRepository: SubscriptionRepository,
) {

    suspend fun getMySubscriptions(): Flow<List<UserSubscriptionsResponse.Subscription>> {
        return subscriptionRepository.getMySubscriptionsFlow().filterNotNull()
    }
}
