/*
 * Store action that sends one CloseScreen effect and reads nothing from state.
 */
package activation

import store.StoreScope
import store.send

internal class SendSecondActionLambda : suspend (StoreScope<ActivationState, ActivationEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActivationState, ActivationEffect>) {
        store.send(ActivationEffect.CloseScreen)
    }
}
