package ixlebex.presentation

import mvi.StoreScope
import mvi.dispatch

/**
 * Sends CloseAction to the store.
 */
internal class StoreCloser : suspend (StoreScope<AppState, BrabeRoSubscriptionRouter>) -> Unit {

    override suspend operator fun invoke(store: StoreScope<AppState, BrabeRoSubscriptionRouter>) {
        store.dispatch(BrabeRoSubscriptionRouter.CloseAction)
    }
}
