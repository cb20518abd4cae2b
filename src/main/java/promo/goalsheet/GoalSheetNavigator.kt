/*
 * Contract for opening the goal sheet with an argument and closing it through a given fragment
 * manager.
 */
package promo.goalsheet

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument

interface GoalSheetNavigator {
    fun showGoalSheet(fragmentManager: FragmentManager, argument: GoalSheetArgument)
    fun dismissGoalSheet(fragmentManager: FragmentManager)
}
