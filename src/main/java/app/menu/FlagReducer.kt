package app.menu

import Dg.b_2
import Dg.g
import kotlinx.coroutines.flow.FlowCollector

class FlagReducer(private val store: b_2<MenuState, MenuAction2>) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        applyFlag(value)
    }

    suspend fun applyFlag(flag: Boolean?) {
        // A null flag is treated as not connected, so state always holds a definite boolean.
        g(store) { scope ->
            scope.a().copy(isMtsIdConnected = flag ?: false)
        }
    }
}
