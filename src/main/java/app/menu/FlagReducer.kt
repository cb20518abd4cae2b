/*
 * Flow collector that writes each emitted Boolean into the menu state's isMtsIdConnected field.
 */
package app.menu

import org.orbitmvi.orbit.syntax.Syntax
import kotlinx.coroutines.flow.FlowCollector

class FlagReducer(private val store: Syntax<MenuState, MenuAction2>) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        applyFlag(value)
    }

    suspend fun applyFlag(flag: Boolean?) {
        store.reduce {
            // A null emission is stored as false.
            state.copy(isMtsIdConnected = flag ?: false)
        }
    }
}
