/*
 * Chooses cashback as the replenishment method and reports the balance amount through an effect.
 * Nothing happens unless the stored balance is Selected.
 */
package cardselect

import payment.enums.PaymentMethod
import store.StoreScope
import store.dispatch
import store.updateState

class WelviRexSelection : suspend (StoreScope<CardSelectState, PaymentSelectionEffect>) -> Unit {
    override suspend operator fun invoke(store: StoreScope<CardSelectState, PaymentSelectionEffect>) {
        // Selection only applies when a cashback balance is available
        val savedBalance = store.state.welviRexBalance as? SelectionOutcome.Selected ?: return

        // The state is updated first, so the selection is recorded before the amount is reported.
        store.updateState { state.withWelviRexSelected() }
        // The amount comes from the balance read on entry, not from state reread after the update.
        store.dispatch(PaymentSelectionEffect.OnWelviRexSelected(savedBalance.amount))
    }

    private companion object {
        private fun CardSelectState.withWelviRexSelected() = copy(
            selectedReplenishmentAps = PaymentMethod.MTS_CASHBACK,
        )
    }
}
