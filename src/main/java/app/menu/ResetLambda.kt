/*
 * Intent body that posts CloseMenu as a side effect and leaves menu state unchanged.
 */
package app.menu

import org.orbitmvi.orbit.syntax.Syntax

class ResetLambda : suspend (Syntax<MenuState, MenuAction2>) -> Unit {
    override suspend fun invoke(store: Syntax<MenuState, MenuAction2>) {
        store.postSideEffect(MenuAction2.CloseMenu)
    }
}
