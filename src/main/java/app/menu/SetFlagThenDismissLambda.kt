package app.menu

import Dg.b_2
import Dg.f
import Dg.g

class SetFlagThenDismissLambda : suspend (b_2<MenuState, MenuAction2>) -> Unit {
    override suspend fun invoke(store: b_2<MenuState, MenuAction2>) {
        // The profile-update flag is set before the info action is sent, so handlers already see
        // it.
        g(store) { scope ->
            scope.a().copy(isNeedToUpdateProfile = true)
        }
        f(store, MenuAction2.ShowCyviRioVerificationInfo)
    }
}
