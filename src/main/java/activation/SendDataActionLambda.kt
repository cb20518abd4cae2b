/*
 * Store action that sends a ShowMap effect carrying the type read from the store's current state.
 */
package activation

import store.StoreScope
import store.send

internal class SendDataActionLambda : suspend (StoreScope<ActivationState, ActivationEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActivationState, ActivationEffect>) {
        store.send(ActivationEffect.ShowMap(store.state.type))
    }
}
