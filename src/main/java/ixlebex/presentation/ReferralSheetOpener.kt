package ixlebex.presentation

import store.StoreScope
import store.dispatch
import ru.altavan.feature_promo_and_referral.impl.presentation.referral_sheet.ReferralSheetArgument

/**
 * Builds the referral sheet from referral fields already in state, so it shows defaults if the
 * referral request has not succeeded.
 */
internal class ReferralSheetOpener : suspend (StoreScope<AppState, BrabeRoSubscriptionRouter>) -> Unit {

    override suspend operator fun invoke(store: StoreScope<AppState, BrabeRoSubscriptionRouter>) {
        // State is read once, so all four fields come from the same snapshot.
        val state = store.state
        store.dispatch(
            BrabeRoSubscriptionRouter.OpenReferralSheetAction(
                ReferralSheetArgument(
                    invitedBonus = state.referralValue,
                    discountPercentForReferral = state.discountPercentForReferral,
                    promo = state.promo,
                    numberOfFriendTrips = state.referralNumberOfFriendTrips
                )
            )
        )
    }
}
