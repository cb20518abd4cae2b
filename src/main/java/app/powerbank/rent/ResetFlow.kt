/*
 * Only dispatches a navigate-back action, and state is neither read nor changed.
 */
package app.powerbank.rent

import store.StoreScope
import store.dispatch

internal class ResetFlow : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        scope.dispatch(NavAction.NavigateBack)
    }
}
