/*
 * Screen state holding only the argument the sheet opened with.
 */
package mitenix

import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument

data class GoalSheetState(
    val argument: GoalSheetArgument,
)
