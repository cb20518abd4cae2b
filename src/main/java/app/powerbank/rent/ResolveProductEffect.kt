/*
 * Runs as a store effect that settles on one non-null card, possibly after a suspending interactor
 * call, and writes it into cardViewData through updateState.
 */
package app.powerbank.rent

import app.cards.PaymentCard
import store.StateScope
import store.StoreScope
import store.updateState

internal class ResolveProductEffect(
    private val product: PaymentCard?,
    private val feature: SollaTraFeature
) : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {
    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        // Falls back to the default card when no product was given
        val resolved = product ?: feature.cardInteractor.loadDefaultCard(false)
        scope.updateState {
            withProduct(resolved)
        }
    }

    /**
     * Leaves every other state field as it is.
     */
    private fun StateScope<SollaTraState>.withProduct(product: PaymentCard): SollaTraState =
        state.copy(cardViewData = product)
}
