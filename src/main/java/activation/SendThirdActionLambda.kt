/*
 * Store action that sends one ShowHelp effect and reads nothing from state.
 */
package activation

import store.StoreScope
import store.send

internal class SendThirdActionLambda : suspend (StoreScope<ActivationState, ActivationEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActivationState, ActivationEffect>) {
        store.send(ActivationEffect.ShowHelp)
    }
}
