/*
 * Turns a binding state into a one-shot effect that opens the processing screen, leaving the store
 * state unchanged.
 */
package cardselect

import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import store.StoreScope
import store.dispatch

class ObvoVikBindingUpdate(
    private val bindingState: ObvoVikBindingState,
) : suspend (StoreScope<CardSelectState, PaymentSelectionEffect>) -> Unit {
    override suspend operator fun invoke(
        store: StoreScope<CardSelectState, PaymentSelectionEffect>,
    ) {
        // The binding state is forwarded to the effect as given.
        store.dispatch(PaymentSelectionEffect.OpenObvoVikProcessingScreen(bindingState))
    }
}
