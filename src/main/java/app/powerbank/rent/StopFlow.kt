/*
 * Only dispatches navigation to the PlusZalvaZo screen and neither reads nor changes any state.
 */
package app.powerbank.rent

import store.StoreScope
import store.dispatch

internal class StopFlow : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        scope.dispatch(NavAction.NavigateToPlusZalvaZo)
    }
}
