/*
 * When invoked, dispatches one navigation action to the landing destination and never touches the
 * state.
 */
package app.powerbank.rent

import store.StoreScope
import store.dispatch

internal class InitialLoadEffect : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {
    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        scope.dispatch(NavAction.NavigateToBrabeRoLanding)
    }
}
