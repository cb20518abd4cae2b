/*
 * Wraps a forced fetch of available subscriptions as a suspend function value taking a
 * CoroutineScope, delegating to SubscriptionRepositoryImpl.
 */
package ru.altavan.data_subscription.impl

import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse

internal class FetchAvailableSubscriptionsJob(
    private val impl: SubscriptionRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<List<AvailableSubscriptionsResponse.Subscription>> {
    override suspend fun invoke(scope: CoroutineScope): ApiResult<List<AvailableSubscriptionsResponse.Subscription>> {
        // The scope argument is unused, and the repository's result is returned unchanged.
        return impl.getSubscriptionsAvailable(forceUpdate = true)
    }
}
