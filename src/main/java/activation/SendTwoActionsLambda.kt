/*
 * Store action that sends two effects in sequence, ShowQrScanner and then CloseScreen, reading no
 * state.
 */
package activation

import store.StoreScope
import store.send

internal class SendTwoActionsLambda : suspend (StoreScope<ActivationState, ActivationEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActivationState, ActivationEffect>) {
        store.send(ActivationEffect.ShowQrScanner)
        store.send(ActivationEffect.CloseScreen)
    }
}
