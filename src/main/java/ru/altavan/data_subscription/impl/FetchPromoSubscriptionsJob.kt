/*
 * Wraps a forced fetch of promo subscriptions as a suspend function value taking a CoroutineScope,
 * delegating to SubscriptionRepositoryImpl.
 */
package ru.altavan.data_subscription.impl

import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.data_subscription.api.entity.response.PromoSubscriptionsResponse

internal class FetchPromoSubscriptionsJob(
    private val impl: SubscriptionRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<List<PromoSubscriptionsResponse.PromoSubscription>> {
    override suspend fun invoke(scope: CoroutineScope): ApiResult<List<PromoSubscriptionsResponse.PromoSubscription>> {
        // The scope argument is unused, and the repository's result is returned unchanged.
        return impl.getPromoSubscriptions(forceUpdate = true)
    }
}
