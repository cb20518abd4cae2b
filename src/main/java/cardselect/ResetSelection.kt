/*
 * Ends the selection flow by dispatching the Finish effect, without changing the state.
 */
package cardselect

import store.StoreScope
import store.dispatch

class ResetSelection : suspend (StoreScope<CardSelectState, PaymentSelectionEffect>) -> Unit {
    override suspend operator fun invoke(store: StoreScope<CardSelectState, PaymentSelectionEffect>) {
        store.dispatch(PaymentSelectionEffect.Finish)
    }
}
