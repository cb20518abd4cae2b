/*
 * Invoking this suspend step dispatches MenuAction.ShowPddTest to the menu store scope it
 * receives, with no state checks.
 */
package app.menu

import store.StoreScope
import store.dispatch

internal class DispatchStateX : suspend (StoreScope<MenuState, MenuAction>) -> Unit {
    override suspend fun invoke(scope: StoreScope<MenuState, MenuAction>) {
        dispatch(scope = scope, action = MenuAction.ShowPddTest)
    }
}
