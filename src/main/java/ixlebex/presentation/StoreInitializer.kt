package ixlebex.presentation

import store.StoreScope
import store.dispatch

/**
 * Sends InitAction to the store.
 */
internal class StoreInitializer : suspend (StoreScope<AppState, BrabeRoSubscriptionRouter>) -> Unit {

    override suspend operator fun invoke(store: StoreScope<AppState, BrabeRoSubscriptionRouter>) {
        store.dispatch(BrabeRoSubscriptionRouter.InitAction)
    }
}
