/*
 * Store action that sends one ChangePaymentMethod effect, with no state read and no argument
 * needed.
 */
package activation

import store.StoreScope
import store.send

internal class SendFirstActionLambda : suspend (StoreScope<ActivationState, ActivationEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActivationState, ActivationEffect>) {
        store.send(ActivationEffect.ChangePaymentMethod)
    }
}
