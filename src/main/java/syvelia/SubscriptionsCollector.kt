/*
 * Collects lists of available subscriptions from a flow and merges them into the view model's
 * state. For each list it converts the entries with the view model's mapper and application
 * context. It then picks the entry whose id equals the view model's subscriptionId, maps that
 * entry's price periods and chooses a default period. Finally it writes the results through
 * updateState with copy. A null emission returns early and leaves the state unchanged.
 */
package syvelia

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse

class SubscriptionsCollector(
    private val viewModel: SubscriptionBuyViewModel,
) : FlowCollector<List<AvailableSubscriptionsResponse.Subscription>?> {

    override suspend fun emit(value: List<AvailableSubscriptionsResponse.Subscription>?) {
        onSubscriptionsLoaded(value)
    }

    private suspend fun onSubscriptionsLoaded(list: List<AvailableSubscriptionsResponse.Subscription>?) {
        val subscriptions = list ?: return

        val mapper = viewModel.availableSubscriptionsMapper
        val ctx = viewModel.application.applicationContext

        val availableSubscriptions = mapper.toAvailableSubscriptions(subscriptions, ctx)
        // If no entry matches, current is null. The periods list is then empty, defaultPeriod is
        // null and paidSubscriptionId is set to empty.
        val current = availableSubscriptions.find { it.id == viewModel.subscriptionId }

        val periods = current?.pricePeriods
            ?.map { mapper.toSubscriptionPeriodView(it, ctx) }
            .orEmpty()

        // Выбираем оплаченный период, если он есть в списке; иначе берем первый.
        val defaultPeriod = periods.firstOrNull { it.period == current?.paidPeriod }
            ?: periods.firstOrNull()

        viewModel.updateState {
            buildState(
                current = current,
                periods = periods,
                defaultPeriod = defaultPeriod,
                state = it
            )
        }
    }

    private fun buildState(
        current: AvailableSubscriptionsView?,
        periods: List<SubscriptionPeriodView>,
        defaultPeriod: SubscriptionPeriodView?,
        state: SubscriptionSyveLiaState
    ): SubscriptionSyveLiaState {
        val paidPeriod = current?.paidPeriod
        // isPaid comes from the view model's own paidSubscriptionId, not from current, so it can
        // be true while paidId below is empty.
        val isPaid = viewModel.paidSubscriptionId.isNotEmpty()
        val paidId = current?.paidSubscriptionId.orEmpty()

        // Only these five fields change. The subscription id, type, card, URLs, phone and dialog
        // flag keep their previous values.
        return state.copy(
            paidSubscriptionId = paidId,
            periods = periods,
            selectedPeriod = defaultPeriod,
            paidPeriod = paidPeriod,
            isSubscriptionPaid = isPaid
        )
    }
}
