package ixlebex.presentation

import store.StoreScope
import store.dispatch
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument

/**
 * Opens the goal sheet for a single goal by passing its fields as a sheet argument.
 */
internal class GoalSheetOpener(
    private val goal: ActiveGoalsResponse.Goal
) : suspend (StoreScope<AppState, BrabeRoSubscriptionRouter>) -> Unit {

    override suspend operator fun invoke(store: StoreScope<AppState, BrabeRoSubscriptionRouter>) {
        store.dispatch(
            BrabeRoSubscriptionRouter.EditField(
                GoalSheetArgument(
                    endDate = goal.endDateTimeUtc,
                    balanceDebt = goal.amount,
                    completedGoals = goal.numberOfCompletedTrips,
                    targetGoals = goal.numberOfTrips,
                    formatMinDeposit = goal.minimalDepositForGoal?.formattedWithNbsp,
                    minMinutesForGoal = goal.minimalMinutesForGoal
                )
            )
        )
    }
}
