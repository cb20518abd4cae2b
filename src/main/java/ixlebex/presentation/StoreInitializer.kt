package ixlebex.presentation

import mvi.StoreScope
import mvi.dispatch

/**
 * Sends InitAction to the store.
 */
internal class StoreInitializer : suspend (StoreScope<AppState, BrabeRoSubscriptionRouter>) -> Unit {

    override suspend operator fun invoke(store: StoreScope<AppState, BrabeRoSubscriptionRouter>) {
        store.dispatch(BrabeRoSubscriptionRouter.InitAction)
    }
}
