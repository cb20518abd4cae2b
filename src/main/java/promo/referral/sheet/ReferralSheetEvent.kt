/*
 * Lists the inputs the referral sheet sends to its presenter. OnFetchData is sent from onResume,
 * and the other four are click events.
 */
package promo.referral.sheet

internal sealed class ReferralSheetEvent {
    data object OnFetchData : ReferralSheetEvent()
    data object OnCopyPromoClicked : ReferralSheetEvent()
    data object OnShareClicked : ReferralSheetEvent()
    data object OnTermAndRulesClicked : ReferralSheetEvent()
    data object OnFinishButtonClicked : ReferralSheetEvent()
}
