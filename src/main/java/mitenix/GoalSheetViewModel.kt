/*
 * Maps each sheet event to a one-shot side effect posted inside an intent block, while the state
 * is built once from the launch argument.
 */
package mitenix

import ui.base.LegacyViewModel
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument

class GoalSheetViewModel(
    private val flagrConfigRepository: FlagrConfigRepository,
    argument: GoalSheetArgument
) : LegacyViewModel<GoalSheetState, GoalSideEffect, GoalSheetEvent>(
    GoalSheetState(argument)
) {
    private fun emitFinish() {
        intent { postSideEffect(GoalSideEffect.Finish) }
    }

    private fun openTermsAndConditions() {
        intent {
            // Reads the URL from the flag config at click time, using an empty string when none is
            // set.
            postSideEffect(GoalSideEffect.ShownTermsAndConditions(flagrConfigRepository.getDoXGetYConfig().termsConditionsUrl ?: ""))
        }
    }

    override fun handleEvent(event: GoalSheetEvent) = when (event) {
        GoalSheetEvent.OnFinishButtonClicked -> emitFinish()
        GoalSheetEvent.OnTermsAndConditionsClicked -> openTermsAndConditions()
    }
}
