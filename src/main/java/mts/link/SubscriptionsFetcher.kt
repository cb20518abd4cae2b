/*
 * Fetches the user's subscriptions from the repository and hands back a fresh ApiResult of the
 * same kind.
 */
package mts.link

import api.result.ApiResult
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class SubscriptionsFetcher(
    private val subscriptionRepository: SubscriptionRepository,
) {
    suspend fun fetchSubscriptions(): ApiResult<List<UserSubscriptionsResponse.Subscription>> {
        // A success keeps its data list unchanged, and an error keeps its message and statusCode,
        // so callers see the repository's outcome unchanged.
        return when (val result = subscriptionRepository.getMySubscriptions()) {
            is ApiResult.ApiResultSuccess -> ApiResult.ApiResultSuccess(result.data)
            is ApiResult.ApiResultError -> ApiResult.ApiResultError(result.message, result.statusCode)
        }
    }
}
