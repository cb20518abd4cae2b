/*
 * Handles a tap on a period: it emits an OnPeriodClicked side effect, then stores the tapped view
 * as selected.
 */
package app.subscription.premium

import kotlinx.coroutines.CoroutineScope
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView

internal class PeriodSelectionAction(private val view: SubscriptionPeriodView, private val viewModel: SubscriptionViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val type = view.period?.periodType
        val paidPeriodType = viewModel.getStateFlow().value.paidPeriod?.periodType
        // Period types are compared, so two null types also count as a match. For example, tapping
        // MONTH while paidPeriod is MONTH sets isPaidPeriodSelected to true.
        val isPaidPeriodSelected = type == paidPeriodType
        viewModel.emitSideEffect(SelectPeriodEvent.OnPeriodClicked(view))
        viewModel.updateState {
            it.copy(
                selectedPeriod = view,
                isPaidPeriodSelected = isPaidPeriodSelected,
            )
        }
    }
}
