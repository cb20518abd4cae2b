/*
 * Store action whose sole effect is dispatching the back-click command; it neither reads nor
 * updates state.
 */
package app.elrinia

import store.StoreScope
import store.dispatch

internal class LoadStateAction : suspend (StoreScope<MelbeVelMethodState, PaymentCommand>) -> Unit {
    override suspend fun invoke(
        store: StoreScope<MelbeVelMethodState, PaymentCommand>
    ) {
        store.dispatch(PaymentCommand.BackClickCommand)
    }
}
