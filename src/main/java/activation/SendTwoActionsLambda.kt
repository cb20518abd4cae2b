package activation

import store.StoreScope
import store.send

class SendTwoActionsLambda : suspend (StoreScope<ActivationState, ActivationEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActivationState, ActivationEffect>) {
        // SendInit is sent before SendSecond, so it is handled first.
        store.send(ActivationEffect.SendInit)
        store.send(ActivationEffect.SendSecond)
    }
}
