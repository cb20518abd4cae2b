/*
 * Only dispatches navigation to the support screen and neither reads nor changes state.
 */
package app.powerbank.rent

import store.StoreScope
import store.dispatch

internal class LoadFlow : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        scope.dispatch(NavAction.NavigateToSupport)
    }
}
