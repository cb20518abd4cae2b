/*
 * Only dispatches a navigation action that shows the card selection sheet and changes no state.
 */
package app.powerbank.rent

import store.StoreScope
import store.dispatch

internal class FinishFlow : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        scope.dispatch(NavAction.ShowCardSelectSheet)
    }
}
