/*
 * Turns one websocket event into pb rent label state changes and side effects, using the order
 * detail state for visibility, timers, subscriptions, metrics and events. A withdrawn event shows
 * the label and reduces its cost and loaded model value into the state. For an activity event, the
 * status decides the work. Ordered shows everything and updates the rent time. Closing hides the
 * views, stops the timer and, with an active subscription, posts a rent result built from the
 * order's amounts. Events of any other type are ignored.
 */
package app.rental

import java.math.BigDecimal
import kotlin.math.abs
import api.result.ApiResult
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.base_websocket.api.entity.WebsocketPbWithdrawn
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult
import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

internal class RentEndStateReducer(
    private val event: Any,
    private val orderDetailState: OrderDetailState
) {

    suspend operator fun invoke(store: Syntax<PbRentLabelState, PbRentEffect>) {
        with(orderDetailState) {
            when (event) {
                is WebsocketPbWithdrawn -> {
                    setVisible(true)
                    // The loadModelId result is passed as time, and buildState stores it in
                    // rentImageUrl.
                    val time = loadModelId(modelId = event.modelId)
                    val cost = event.bonusWithdrawnMoney?.displayValue
                    // The new label state is built from the current one, so a null cost or time
                    // keeps the old value.
                    store.reduce {
                        buildState(cost = cost, time = time, scope = this)
                    }
                    applyVisibilityState(showAll = true)
                }

                is WebsocketPbActivity -> {
                    when (event.status) {
                        WebsocketPbActivity.Status.Ordered -> {
                            setVisible(true)
                            intent { handleOrderedActivity(event) }
                            applyVisibilityState(showAll = true)
                            // A missing ordering start date sends 0 millis.
                            updateRentTime(timeInMillis = event.orderingStartDateTime?.time ?: 0)
                        }

                        WebsocketPbActivity.Status.Closing -> {
                            applyVisibilityState(showAll = false)
                            cancelTimerJob()

                            // Without an active subscription, processing stops after hiding the
                            // views and stopping the timer. The label keeps its visibility and no
                            // result is posted.
                            if (!hasActiveSubscription()) return
                            setVisible(false)

                            // This forces a fresh fetch. Any non-success result gives null, so
                            // subscriptionType is null and maps to NONE. Only the first
                            // subscription's code is used.
                            val subscriptionResponse = when (val result = subscriptionRepository.getMySubscriptions(force = true)) {
                                is ApiResult.ApiResultSuccess -> result.data
                                else -> null
                            }
                            val subscriptionType = subscriptionResponse?.firstOrNull()?.code
                            // Without an order, no metric is logged, nothing is flushed and no
                            // effect is posted.
                            val order = event.order ?: return

                            order.run {
                                val summaryWithdrawnValue = summaryWithdrawn?.value ?: BigDecimal.ZERO
                                val bonusWithdrawnValue = bonusWithdrawnMoney?.value ?: BigDecimal(0.0)
                                val personalWithdrawnValue = personalWithdrawnMoney?.value ?: BigDecimal(0.0)
                                // The secondary account amount shows the hold sum only when the
                                // total differs from the bonus part. For example, a total of 100
                                // with a bonus of 40 shows holdSum, while 100 with 100 gives null.
                                // compareTo ignores scale, so 100 and 100.00 count as equal.
                                val payFromSec = if (summaryWithdrawnValue.compareTo(bonusWithdrawnValue) != 0) holdSum?.displayValue else null
                                // Amounts of zero or below become null and stay hidden.
                                val bonusWithdrawn = if (bonusWithdrawnValue > BigDecimal.ZERO) bonusWithdrawnMoney?.displayValue else null
                                val personalWithdrawn = if (personalWithdrawnValue > BigDecimal.ZERO) personalWithdrawnMoney?.displayValue else null
                                appMetricLogger.logEvent(AppMetricEvent.POWERBANK_RENT_FINISHED)
                                websocketEvents.flush()
                                // A missing summary becomes an empty string.
                                // showArrowPricesForDays is true only when the promo discount,
                                // truncated to an int, is nonzero: 0.5 gives false and -3 gives
                                // true.
                                store.postSideEffect(
                                    PbRentEffect.ShowPbRentResult(
                                        PbRentOrderResult(
                                            summaryWithdrawn = summaryWithdrawn?.displayValue ?: "",
                                            bonusWithdrawn = bonusWithdrawn,
                                            personalWithdrawn = personalWithdrawn,
                                            payFromSecondaryAccount = payFromSec,
                                            withdrawals = withdrawal?.items?.map {
                                                // Missing names and prices become empty strings, and
                                                // a missing count becomes 1.
                                                PbRentOrderResult.Withdrawal(
                                                    name = it.name.orEmpty(),
                                                    cost = it.price?.displayValue.orEmpty(),
                                                    count = it.count ?: 1
                                                )
                                            } ?: emptyList(),
                                            subscriptionType = when (subscriptionType) {
                                                // Only PLUS and MTS_PRIME map to a shown type; every
                                                // other code, and null, becomes NONE.
                                                SubscriptionType.PLUS -> PbRentOrderResult.SubscriptionType.PLUS
                                                SubscriptionType.MTS_PRIME -> PbRentOrderResult.SubscriptionType.MTS
                                                else -> PbRentOrderResult.SubscriptionType.NONE
                                            },
                                            promoCode = belvaNoCode,
                                            amountFromPromo = promoDiscountAmountMoney?.valueFormattedWithoutZero,
                                            showArrowPricesForDays = abs(promoDiscountAmountMoney?.value?.toInt() ?: 0) > 0
                                        )
                                    )
                                )
                            }
                        }

                        else -> {
                            // Statuses other than Ordered and Closing only hide the extra views.
                            applyVisibilityState(showAll = false)
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Copies the current state and replaces cost and rentImageUrl only with non-null values.
     */
    private fun buildState(cost: String?, time: String?, scope: IntentContext<PbRentLabelState>): PbRentLabelState {
        val currState = scope.state
        return currState.copy(
            cost = cost ?: currState.cost,
            rentImageUrl = time ?: currState.rentImageUrl
        )
    }
}
