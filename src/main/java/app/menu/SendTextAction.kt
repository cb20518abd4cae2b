/*
 * Intent body that posts a success toast side effect with the constructor's message; menu state is
 * untouched.
 */
package app.menu

import org.orbitmvi.orbit.syntax.Syntax

class SendTextAction(private val message: String) : suspend (Syntax<MenuState, MenuAction2>) -> Unit {
    override suspend fun invoke(store: Syntax<MenuState, MenuAction2>) {
        store.postSideEffect(MenuAction2.ShowSuccessToast(message))
    }
}
