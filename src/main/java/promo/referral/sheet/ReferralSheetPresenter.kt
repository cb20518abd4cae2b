/*
 * Backs a referral sheet: handleEvent routes each UI event to a handler that either loads the
 * referral config into state or sends a one-off side effect for copy, share, terms or finish.
 * State starts from the sheet argument. Share and terms read the URLs that the fetch event stores,
 * so before that load finishes they send the state's initial values.
 */
package promo.referral.sheet

import store.launch
import store.send
import store.update
import app.util3.FeatureCheck
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_promo_and_referral.impl.presentation.referral_sheet.ReferralSheetArgument
import ui.base.LegacyViewModel

internal class ReferralSheetPresenter(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val argument: ReferralSheetArgument
) :
    LegacyViewModel<ReferralSheetState, SideEffect, ReferralSheetEvent>(
        ReferralSheetState(
            argument = argument
        )
    ) {

    override fun handleEvent(event: ReferralSheetEvent) = when (event) {
        ReferralSheetEvent.OnFetchData -> loadReferralConfig()
        ReferralSheetEvent.OnCopyPromoClicked -> copyReferralCode()
        ReferralSheetEvent.OnShareClicked -> shareReferral()
        ReferralSheetEvent.OnTermAndRulesClicked -> openLink()
        ReferralSheetEvent.OnFinishButtonClicked -> dismiss()
    }

    /**
     * The promo comes from the argument, which the state update in loadReferralConfig carries over
     * unchanged.
     */
    private fun copyReferralCode() {
        launch {
            send(SideEffect.CopyToClipboard(state.argument.promo))
        }
    }

    private fun loadReferralConfig() {
        launch {
            // Missing config URLs become empty strings through orEmpty, so both state fields
            // always hold a string.
            val referralConfig = flagrConfigRepository.getReferralConfig()
            update {
                state.copy(
                    termAndRulesUrl = referralConfig.termsConditionsUrl.orEmpty(),
                    inviteFriendUrl = referralConfig.inviteFriendUrl.orEmpty()
                )
            }
        }
    }

    private fun dismiss() {
        launch {
            send(SideEffect.Finish)
        }
    }

    private fun shareReferral() {
        launch {
            send(
                SideEffect.ShowShare(
                    state.inviteFriendUrl,
                    state.argument.promo,
                    state.argument.discount.toString(),
                    state.argument.numberOfTripsForFriend,
                    FeatureCheck.isServiceUnavailable()
                )
            )
        }
    }

    private fun openLink() {
        launch {
            send(SideEffect.ShowTermsAndRules(state.termAndRulesUrl))
        }
    }
}
