/*
 * Loads the available subscriptions, converts them for display, and returns the price period of
 * the MTS_PRIME subscription, preferring its paid period. Interactor errors pass through with
 * their message.
 */
package subscription.landing

import android.app.Application
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import subscription.SubscriptionMapper
import api.result.ApiResult

class PrimePeriodLoader(
    private val application: Application,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val availableSubscriptionsMapper: SubscriptionMapper,
) {

    suspend fun getPrimePeriod(): ApiResult<SubscriptionPeriodView> {
        return when (val result =
            subscriptionInteractor.getAvailableSubscriptions()) {
            is ApiResult.ApiResultSuccess -> {
                val subs = availableSubscriptionsMapper.toAvailableSubscriptions(
                    result.data,
                    application.applicationContext,
                )

                // Only the first subscription of type MTS_PRIME is used; if there is none, the
                // period list is empty.
                val subscriptionPeriod = subs.firstOrNull { it.type == SubscriptionType.MTS_PRIME }
                val allPeriods: List<SubscriptionPeriodView> =
                    subscriptionPeriod?.pricePeriods?.map {
                        availableSubscriptionsMapper.toSubscriptionPeriodView(
                            it,
                            application.applicationContext,
                        )
                    } ?: emptyList()

                // Matches the paid period first, else falls back to the first period. For example,
                // periods of 1 and 12 months with paidPeriod 12 months give 12; with no match they
                // give 1.
                val found = allPeriods.firstOrNull { it.period == subscriptionPeriod?.paidPeriod }
                    ?: allPeriods.firstOrNull()

                if (found != null) {
                    ApiResult.ApiResultSuccess(found)
                } else {
                    // Having no prime subscription or no price periods ends here as an error with
                    // no message.
                    ApiResult.ApiResultError(message = null)
                }
            }

            is ApiResult.ApiResultError -> {
                ApiResult.ApiResultError(message = result.message)
            }
        }
    }
}
