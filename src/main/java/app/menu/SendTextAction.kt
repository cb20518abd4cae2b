package app.menu

import Dg.b_2
import Dg.f

/**
 * Dispatches a success-toast action carrying the given message through the menu store.
 */
class SendTextAction(private val message: String) : suspend (b_2<MenuState, MenuAction2>) -> Unit {
    override suspend fun invoke(store: b_2<MenuState, MenuAction2>) {
        f(store, MenuAction2.ShowSuccessToast(message))
    }
}
