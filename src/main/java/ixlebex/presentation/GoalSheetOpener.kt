/*
 * Builds a goal sheet argument from one active goal and dispatches it as a navigation event that
 * opens the goal sheet.
 */
package ixlebex.presentation

import store.StoreScope
import store.dispatch
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument

internal class GoalSheetOpener(
    private val goal: ActiveGoalsResponse.Goal
) : suspend (StoreScope<PromoAndReferralState, PromoNavigation>) -> Unit {

    override suspend operator fun invoke(store: StoreScope<PromoAndReferralState, PromoNavigation>) {
        // The goal's fields are copied as they are, except the minimal deposit, which is formatted
        // with non-breaking spaces. When the goal has no minimal deposit, that argument field is
        // null.
        store.dispatch(
            PromoNavigation.OnShowGoalSheet(
                GoalSheetArgument(
                    endDate = goal.endDateTimeUtc,
                    bonusesAmount = goal.amount,
                    completedTrips = goal.numberOfCompletedTrips,
                    trips = goal.numberOfTrips,
                    valueMoneyFormattedWithNonBreakingSpace = goal.minimalDepositForGoal?.getFormattedWithNbsp(),
                    minutes = goal.minimalMinutesForGoal
                )
            )
        )
    }
}
