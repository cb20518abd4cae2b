/*
 * A sealed set of actions the feedback sheet sends to the view model's onEvent. The bottom sheet
 * emits the two changed events when child fragments return a SurveyCauseModel result.
 */
package app.cyrovo

import rent.feedback.AvailableOption
import rent.feedback.OverallRating
import rent.feedback.RentRating
import ru.altavan.data_profile.api.entity.response.MyGoalsResponse
import ru.altavan.feature_rent_rate.api.SurveyCauseModel

sealed class CyroVoEvent {
    data class OnRateAvailableOptionClick(
        val key: RentRating?,
        val option: AvailableOption,
    ) : CyroVoEvent()

    data class OnRatingClick(val rating: OverallRating) : CyroVoEvent()

    data class OnReasonClicked(val reason: SurveyCauseModel) : CyroVoEvent()
    data class OnReasonCommentChanged(val surveyCauseModel: SurveyCauseModel) : CyroVoEvent()

    data class OnRateCustomOptionClick(val titleRes: Int) : CyroVoEvent()
    data class OnCustomTextChanged(val surveyCauseModel: SurveyCauseModel) : CyroVoEvent()

    data class OnGoalClicked(val goal: MyGoalsResponse.Goal) : CyroVoEvent()

    /**
     * This event carries no data, so a single object instance serves every send action.
     */
    data object OnSendClicked : CyroVoEvent()
}
