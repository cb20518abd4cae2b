/*
 * Store action that dispatches a command to open the processing screen for the binding state
 * passed in.
 */
package app.elrinia

import store.StoreScope
import store.dispatch
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState

internal class ObvoVikBindingAction(
    private val state: ObvoVikBindingState
) : suspend (StoreScope<MelbeVelMethodState, PaymentCommand>) -> Unit {
    override suspend fun invoke(
        store: StoreScope<MelbeVelMethodState, PaymentCommand>
    ) {
        // isFromAuth copies the isFirstShown flag from the state as it is when this action runs.
        store.dispatch(
            PaymentCommand.OpenObvoVikProcessingScreenCommand(
                bindingState = state,
                isFromAuth = store.state.isFirstShown
            )
        )
    }
}
