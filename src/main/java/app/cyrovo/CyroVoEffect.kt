/*
 * One-shot effects that the screen composable consumes from CyroVoViewModel: closing the sheet
 * with an optional toast and in-app review, opening a survey or goal sheet, or playing confetti.
 */
package app.cyrovo

import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument
import ru.altavan.feature_rent_rate.api.SurveyCauseModel

sealed class CyroVoEffect {
    data class Finish(val textResource: Int? = null, val isAppReview: Boolean = false) : CyroVoEffect()
    data class ShowComment(val surveyCauseModel: SurveyCauseModel) : CyroVoEffect()
    data class ShowGoalSheet(val goalSheetArgument: GoalSheetArgument) : CyroVoEffect()
    data object ShownConfettiAnimation : CyroVoEffect()
}
