/*
 * Turns each emitted list of available subscriptions into view models and stores the paid period's
 * text of the MTS_PRIME subscription in the view model state. The list goes through the view
 * model's availableSubscriptionsMapper twice: first for the subscriptions, then for the periods of
 * the chosen one.
 */
package app.subscription2

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

internal class AvailableSubscriptionsCollector(private val viewModel: SubscriptionManagementViewModel) : FlowCollector<List<AvailableSubscriptionsResponse.Subscription>?> {
    override suspend fun emit(value: List<AvailableSubscriptionsResponse.Subscription>?) {
        // A null emission skips the update entirely, so paidPeriodText keeps whatever value it had
        // before.
        value?.apply {
            val mapper = viewModel.availableSubscriptionsMapper
            val context = viewModel.application.applicationContext
            val subscriptions = mapper.toAvailableSubscriptions(
                value, context
            )
            val mtsPrime =
                subscriptions.find { subscription -> subscription.type == SubscriptionType.MTS_PRIME }
            // If there is no MTS_PRIME entry or it has no pricePeriods, periodList is empty and
            // paidPeriodText ends up as "".
            val periodList = mtsPrime?.pricePeriods?.map {
                viewModel.availableSubscriptionsMapper.toSubscriptionPeriodView(it, viewModel.application.applicationContext)
            } ?: emptyList()
            // Fall back to the first period when the paid one is not in the list
            val prevPeriod = periodList.find { it.period == mtsPrime?.paidPeriod }
            // For example, with periods [month, year] and a paidPeriod matching neither, the month
            // entry's text is shown.
            val paidPeriod = prevPeriod ?: periodList.firstOrNull()
            viewModel.updateState {
                it.copy(paidPeriodText = paidPeriod?.periodText ?: "")
            }
        }
    }
}
