/*
 * Store action that flips the boolean trigger in the state on each run.
 */
package app.elrinia

import store.StoreScope
import store.update

// ============== INTENT ACTION (toggles trigger) ==============
internal class ToggleTriggerAction : suspend (StoreScope<MelbeVelMethodState, PaymentCommand>) -> Unit {
    override suspend fun invoke(
        store: StoreScope<MelbeVelMethodState, PaymentCommand>
    ) {
        // copy leaves every other field as it was, and two runs restore the start value: false
        // becomes true, then false.
        store.update { state.copy(trigger = !state.trigger) }
    }
}
