package app.menu

import Dg.b_2
import Dg.f

class ClearLambda : suspend (b_2<MenuState, MenuAction2>) -> Unit {
    override suspend fun invoke(store: b_2<MenuState, MenuAction2>) {
        // Dispatches OpenBrabeRoPromotion without touching menu state.
        f(store, MenuAction2.OpenBrabeRoPromotion)
    }
}
