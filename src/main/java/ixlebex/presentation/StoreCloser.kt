package ixlebex.presentation

import store.StoreScope
import store.dispatch

/**
 * Sends CloseAction to the store.
 */
internal class StoreCloser : suspend (StoreScope<AppState, BrabeRoSubscriptionRouter>) -> Unit {

    override suspend operator fun invoke(store: StoreScope<AppState, BrabeRoSubscriptionRouter>) {
        store.dispatch(BrabeRoSubscriptionRouter.CloseAction)
    }
}
