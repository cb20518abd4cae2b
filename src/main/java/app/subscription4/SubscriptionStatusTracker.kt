/*
 * Logs the subscription management screen view to app metrics, with parameters built from a
 * freshly fetched subscription and the default card. reportManageScreen gathers the data and
 * builds the parameter map, then sends it through logEvent. The private extensions turn a possibly
 * null subscription into a renewal flag and a month count.
 */
package app.subscription4

import api.result.ApiResult
import app.cards.CardsInteractor
import app.cards.PaymentCard
import app.util3.FeatureCheck
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class SubscriptionStatusTracker(
    private val subscriptionInteractor: SubscriptionInteractor,
    private val cardInteractor: CardsInteractor,
    private val appMetricLogger: AppMetricLogger
) {
    fun logEvent(event: AppMetricEvent, parameters: Map<String, Any> = emptyMap()) {
        appMetricLogger.logEvent(
            event = event,
            params = parameters
        )
    }

    suspend fun reportManageScreen(subscriptionId: String) {
        // forceUpdate asks for fresh data. Any non-success result makes the cast yield null, so
        // the parameters fall back to is_renewal false and subs_period 1.
        val subscription = (subscriptionInteractor
            .getMySubscription(subscriptionId = subscriptionId, forceUpdate = true)
                as? ApiResult.ApiResultSuccess<UserSubscriptionsResponse.Subscription>)?.data

        val params = listOfNotNull(
            "is_renewal" to (subscription.isActiveOrExpired()),
            ("subs_price_is_1_rub" to (subscription?.pricePeriod?.price?.value?.toDouble() == 1.0)).takeIf {
                FeatureCheck.isServiceUnavailable()
            },
            "subs_period" to subscription.periodMonths(),
            "card_is_linked" to (cardInteractor.loadDefaultCard(false) !is PaymentCard.EmptyCard)
        ).toMap()

        logEvent(
            event = AppMetricEvent.SUBS_MANAGE_SCREEN_VIEW,
            parameters = params
        )
    }

    private fun UserSubscriptionsResponse.Subscription?.periodMonths(): Int {
        return when (this?.pricePeriod?.period) {
            // A null subscription or a null price period is reported as one month, the same as
            // MONTH.
            null, UserSubscriptionsResponse.Subscription.Period.MONTH -> 1
            UserSubscriptionsResponse.Subscription.Period.THREE_MONTH -> 3
            UserSubscriptionsResponse.Subscription.Period.HALF_YEAR -> 6
            UserSubscriptionsResponse.Subscription.Period.YEAR -> 12
        }
    }

    private fun UserSubscriptionsResponse.Subscription?.isActiveOrExpired(): Boolean {
        // The safe calls make a null subscription compare unequal to both statuses, so it reports
        // false.
        return this?.status == UserSubscriptionsResponse.Subscription.Status.Active ||
            this?.status == UserSubscriptionsResponse.Subscription.Status.Expired
    }
}
