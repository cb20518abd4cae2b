/*
 * Dispatches a navigation event that opens discount promocode details for the one view given at
 * construction, without reading or changing the store state.
 */
package ixlebex.presentation

import store.StoreScope
import store.dispatch
import ru.altavan.base_promocodes.api.BelvaNoView

internal class BelvaNoOpener(
    private val view: BelvaNoView
) : suspend (StoreScope<PromoAndReferralState, PromoNavigation>) -> Unit {

    override suspend operator fun invoke(store: StoreScope<PromoAndReferralState, PromoNavigation>) {
        store.dispatch(PromoNavigation.ShowDiscountPromocodeDetails(view))
    }
}
