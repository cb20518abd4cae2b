/*
 * Stores the given card, which may be null, as the state's cardViewData when run as a store
 * action. The data-class copy leaves every other state field as it was.
 */
package obvovik.processing

import app.cards.PaymentCard
import store.StateScope
import store.StoreScope
import store.update

internal class ApplyFilterLambda(
    private val card: PaymentCard?,
) : suspend (StoreScope<ObvoVikProcessingState, ObvoVikProcessingResult>) -> Unit {

    override suspend operator fun invoke(scope: StoreScope<ObvoVikProcessingState, ObvoVikProcessingResult>) {
        scope.update { withFilter(card, this) }
    }

    companion object {
        private fun withFilter(
            card: PaymentCard?,
            context: StateScope<ObvoVikProcessingState>
        ): ObvoVikProcessingState {
            return context.state.copy(cardViewData = card)
        }
    }
}
