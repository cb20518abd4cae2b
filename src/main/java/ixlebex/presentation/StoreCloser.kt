/*
 * Dispatches the ShowPromocode navigation event when invoked, without reading or changing the
 * store state.
 */
package ixlebex.presentation

import store.StoreScope
import store.dispatch

internal class StoreCloser : suspend (StoreScope<PromoAndReferralState, PromoNavigation>) -> Unit {

    override suspend operator fun invoke(store: StoreScope<PromoAndReferralState, PromoNavigation>) {
        store.dispatch(PromoNavigation.ShowPromocode)
    }
}
