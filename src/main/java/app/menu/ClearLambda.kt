/*
 * Implements the suspend function type that Orbit's intent block accepts, so an instance can stand
 * in for an inline lambda.
 */
package app.menu

import org.orbitmvi.orbit.syntax.Syntax

class ClearLambda : suspend (Syntax<MenuState, MenuAction2>) -> Unit {
    override suspend fun invoke(store: Syntax<MenuState, MenuAction2>) {
        // Dispatches OpenBrabeRoPromotion without touching menu state.
        store.postSideEffect(MenuAction2.OpenBrabeRoPromotion)
    }
}
