/*
 * Immutable screen state: both URLs start empty until the presenter sets them, while argument has
 * no default and must be supplied.
 */
package promo.referral.sheet

import ru.altavan.feature_promo_and_referral.impl.presentation.referral_sheet.ReferralSheetArgument

data class ReferralSheetState(
   val termAndRulesUrl: String = "",
   val inviteFriendUrl: String = "",
   val argument: ReferralSheetArgument
)
