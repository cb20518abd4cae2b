/*
 * Turns each emitted list of available subscriptions into period-selection state. The list is
 * mapped to views, one subscription type is picked, and its price periods are mapped and then
 * filtered by a remote multiple-periods flag. A default selection is chosen and everything is
 * written through the view model's updateState. The mapper, context and config repository all come
 * from the view model.
 */
package app.subscription.premium

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

internal class AvailableSubscriptionsCollector<T>(private val viewModel: SubscriptionViewModel) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null emission passes through and is ignored in handleSubscriptions, so state stays
        // unchanged.
        value as List<AvailableSubscriptionsResponse.Subscription>?

        handleSubscriptions(value)
    }

    private suspend fun handleSubscriptions(subscriptions: List<AvailableSubscriptionsResponse.Subscription>?) {
        subscriptions?.let {
            val availableSubscriptions =
                viewModel.availableSubscriptionsMapper.toAvailableSubscriptions(
                    subscriptions,
                    viewModel.application.applicationContext,
                )
            val brabeRo = availableSubscriptions.firstOrNull { subscription ->
                subscription.type == SubscriptionType.MTS_PRIME
            }
            val multiplePeriodsConfig = viewModel.flagrConfigRepository.getMultipleSubscriptionPeriodsConfig()
            // A missing config counts as disabled, which leaves at most one monthly period
            // visible.
            val isMultiplePeriodsEnabled = multiplePeriodsConfig?.isMultiplePeriodsEnabled ?: false

            // If there is no matching subscription or it has no price periods, the list is empty,
            // and selectedPeriod later becomes null.
            val periods = if (brabeRo == null || brabeRo.pricePeriods == null) {
                emptyList()
            } else {
                brabeRo.pricePeriods?.map { pricePeriod ->
                    viewModel.availableSubscriptionsMapper.toSubscriptionPeriodView(
                        pricePeriod,
                        viewModel.application.applicationContext,
                    )
                } ?: emptyList()
            }

            // Without multiple periods only the first monthly period is offered
            val visiblePeriods = if (isMultiplePeriodsEnabled) {
                periods
            } else {
                // Example: with the flag off, periods [MONTH, YEAR] give [MONTH], while [YEAR]
                // alone gives an empty list.
                listOfNotNull(
                    periods.firstOrNull { period ->
                        period.period == AvailableSubscriptionsResponse.Subscription.PricePeriod.Period.MONTH
                    }
                )
            }

            // The period equal to the subscription's paidPeriod is preferred. For example, if
            // paidPeriod is YEAR but only MONTH is visible, MONTH is selected as the first visible
            // period.
            val selectedPeriod = visiblePeriods.firstOrNull { period ->
                period.period == brabeRo?.paidPeriod
            } ?: visiblePeriods.firstOrNull()

            viewModel.updateState {
                withSelectedPeriod(brabeRo, visiblePeriods, selectedPeriod, it)
            }
        }
    }

    private fun withSelectedPeriod(
        brabeRo: AvailableSubscriptionsView?,
        periods: List<SubscriptionPeriodView>,
        selectedPeriod: SubscriptionPeriodView?,
        state: BrabeRoSelectPeriodState,
    ): BrabeRoSelectPeriodState {
        // Without a subscription, the id becomes empty and paidPeriod null. Other fields, such as
        // defaultCard and the legal links, keep their current values.
        return state.copy(
            subscriptionId = brabeRo?.id ?: "",
            periods = periods,
            selectedPeriod = selectedPeriod,
            paidPeriod = brabeRo?.paidPeriod,
        )
    }
}
