/*
 * Opens and replaces goal screens through a FragmentManager: showing builds a GoalBottomSheet from
 * the argument, while dismissing swaps in a PromoAndReferralFragment.
 */
package app.goal.sheet

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import buildinfo.BuildInfo
import mitenix.GoalBottomSheet
import promo.goalsheet.GoalSheetNavigator
import jalsazo.presentation.PromoAndReferralFragment
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument

class GoalSheetLauncher(
    private val configurationRepository: BuildInfo
) : GoalSheetNavigator {

    override fun showGoalSheet(fragmentManager: FragmentManager, argument: GoalSheetArgument) {
        GoalBottomSheet.newInstance(argument).showSafely(fragmentManager)
    }

    override fun dismissGoalSheet(fragmentManager: FragmentManager) {
        fragmentManager.commit {
            // The container id comes from getPriority on the injected BuildInfo, and
            // addToBackStack lets back navigation restore the previous fragment.
            replace(configurationRepository.getPriority(), PromoAndReferralFragment())
            addToBackStack(null)
        }
    }
}
