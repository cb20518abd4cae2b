/*
 * Logs a metrics event when the subscription management screen is shown, building its parameters
 * from the user's subscription, a status check and the default payment card. The subscription and
 * card loads run one after the other inside one suspend call, and the event is sent only after
 * both return.
 */
package app.subscription2

import app.cards.CardsInteractor
import app.cards.PaymentCard
import metrics.AppMetricLogger
import api.result.ApiResult
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import app.util3.FeatureCheck

class SubscriptionScreenPresenter(
    private val subscriptionInteractor: SubscriptionInteractor,
    private val subscriptionManagementInteractor: SubscriptionStatusChecker,
    private val cardInteractor: CardsInteractor,
    private val appMetricLogger: AppMetricLogger,
) {

    suspend fun trackScreenView(subscriptionId: String) {
        val subscriptionResponse = subscriptionInteractor.getMySubscription(subscriptionId, false)
        // Any non-success result becomes null, so the price flag is then false and the period
        // falls back to 1.
        val mySubscription = (subscriptionResponse as? ApiResult.ApiResultSuccess)?.data
        val isExtension = subscriptionManagementInteractor.isActiveOrExpired(mySubscription)
        val isPriceVip = mySubscription?.pricePeriod?.price?.value?.toDouble() == 1.0
        val period = mySubscription.periodInMonths()
        val cardResult = cardInteractor.loadDefaultCard(forceUpdate = true)
        // Any card result other than EmptyCard counts as linked.
        val isCardLinked = cardResult !is PaymentCard.EmptyCard
        // listOfNotNull drops the price pair when it is null, leaving three keys instead of four.
        val params = listOfNotNull(
            "is_renewal" to isExtension,
            // The price flag is only reported when the feature check allows it
            if (FeatureCheck.isServiceUnavailable()) "subs_price_is_1_rub" to isPriceVip else null,
            "subs_period" to period,
            "card_is_linked" to isCardLinked,
        ).toMap()

        appMetricLogger.log(AppMetricEvent.SUBS_MANAGE_SCREEN_VIEW, params)
    }

    /**
     * A missing subscription or period counts as one month, the same as MONTH; THREE_MONTH gives
     * 3.
     */
    private fun UserSubscriptionsResponse.Subscription?.periodInMonths() = when(this?.pricePeriod?.period) {
        null, UserSubscriptionsResponse.Subscription.Period.MONTH -> 1
        UserSubscriptionsResponse.Subscription.Period.THREE_MONTH -> 3
        UserSubscriptionsResponse.Subscription.Period.HALF_YEAR -> 6
        UserSubscriptionsResponse.Subscription.Period.YEAR -> 12
    }

    fun logEvent(event: AppMetricEvent, parameters: Map<String, Any>) {
        appMetricLogger.log(event, parameters)
    }
}
