/*
 * Intent body that sets isNeedToUpdateProfile to true and then posts the verification info side
 * effect.
 */
package app.menu

import org.orbitmvi.orbit.syntax.Syntax

class SetFlagThenDismissLambda : suspend (Syntax<MenuState, MenuAction2>) -> Unit {
    override suspend fun invoke(store: Syntax<MenuState, MenuAction2>) {
        store.reduce {
            state.copy(isNeedToUpdateProfile = true)
        }
        store.postSideEffect(MenuAction2.ShowCyviRioVerificationInfo)
    }
}
