/*
 * Opens the referral sheet by dispatching a navigation event built from the referral fields
 * already in the store state.
 */
package ixlebex.presentation

import store.StoreScope
import store.dispatch
import ru.altavan.feature_promo_and_referral.impl.presentation.referral_sheet.ReferralSheetArgument

internal class ReferralSheetOpener : suspend (StoreScope<PromoAndReferralState, PromoNavigation>) -> Unit {

    override suspend operator fun invoke(store: StoreScope<PromoAndReferralState, PromoNavigation>) {
        // The state is read once. If the referral request has not succeeded, the sheet gets
        // whatever values the state held before.
        val state = store.state
        store.dispatch(
            PromoNavigation.OnShowReferralSheet(
                ReferralSheetArgument(
                    referralValue = state.referralValue,
                    discount = state.discountPercentForReferral,
                    promo = state.promo,
                    numberOfTripsForFriend = state.referralNumberOfFriendTrips
                )
            )
        )
    }
}
