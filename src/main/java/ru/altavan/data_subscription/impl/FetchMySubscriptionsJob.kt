/*
 * Wraps a forced fetch of the user's own subscriptions as a suspend function value, delegating to
 * SubscriptionRepositoryImpl.
 */
package ru.altavan.data_subscription.impl

import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

internal class FetchMySubscriptionsJob(
    private val impl: SubscriptionRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<List<UserSubscriptionsResponse.Subscription>> {
    override suspend fun invoke(scope: CoroutineScope): ApiResult<List<UserSubscriptionsResponse.Subscription>> {
        // The scope argument is unused, and the repository's result is returned unchanged.
        return impl.getMySubscriptions(forceUpdate = true)
    }
}
