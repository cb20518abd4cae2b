/*
 * Finds the MTS_PRIME subscription among the available ones and turns one of its price periods
 * into a view. The interactor's result is mapped with the application context, the matching
 * subscription's price periods are mapped to period views, and one period is picked. An error
 * result is passed on with only its message kept.
 */
package app.subscription4

import android.app.Application
import api.result.ApiResult
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import subscription.SubscriptionMapper

class SubscriptionPeriodLoader(
    private val application: Application,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val availableSubscriptionsMapper: SubscriptionMapper
) {
    suspend fun loadMtsPrimePeriod(): ApiResult<SubscriptionPeriodView?> {
        return when (val it = subscriptionInteractor.getAvailableSubscriptions()) {
            is ApiResult.ApiResultSuccess -> {
                val view = with(application.applicationContext) {
                    availableSubscriptionsMapper.toAvailableSubscriptions(it.data, this)
                }.firstOrNull {
                    it.type == SubscriptionType.MTS_PRIME
                }
                // A missing subscription or a null pricePeriods list both give an empty list
                // instead of null.
                val periods = view?.pricePeriods?.map {
                    availableSubscriptionsMapper.toSubscriptionPeriodView(
                        pricePeriod = it,
                        context = application.applicationContext
                    )
                } ?: emptyList()

                // Prefer the paid period of the subscription, otherwise the first available one
                val period = periods.firstOrNull {
                    it.period == view?.paidPeriod
                } ?: periods.firstOrNull()

                // A lack of matching periods is still a success, carrying null data rather than an
                // error.
                ApiResult.ApiResultSuccess(period)
            }
            is ApiResult.ApiResultError -> ApiResult.ApiResultError(message = it.message)
        }
    }
}
