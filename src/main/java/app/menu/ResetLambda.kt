package app.menu

import Dg.b_2
import Dg.f

/**
 * Dispatches CloseMenu; no state is changed here.
 */
class ResetLambda : suspend (b_2<MenuState, MenuAction2>) -> Unit {
    override suspend fun invoke(store: b_2<MenuState, MenuAction2>) {
        f(store, MenuAction2.CloseMenu)
    }
}
