/*
 * Keeps a survey cause model in screen state and turns comment events into either a state update
 * or a finish side effect. Typed text is written into the model's comment field, so a later
 * confirm emits the model with that text. Cancel emits a finish that carries no result.
 */
package cyrovo.comment

import store.emit
import store.launch
import store.launchWith
import store.updateState
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import ui.base.LegacyViewModel

class SurveyCauseViewModel(
    surveyCauseModel: SurveyCauseModel
) : LegacyViewModel<CyroVoCommentState, CommentSideEffect, CommentEvent>(
    initialState = CyroVoCommentState(surveyCauseModel = surveyCauseModel)
) {

    private fun onDismiss() = launch {
        emit(CommentSideEffect.Finish())
    }

    private fun submitSurvey() = launch {
        emit(CommentSideEffect.Finish(
            resultKey = state.surveyCauseModel.resultKey,
            code = state.surveyCauseModel.code,
            surveyCauseModel = state.surveyCauseModel
        ))
    }

    private fun updateComment(text: String) = launchWith {
        updateState { state.withComment(text) }
    }

    /**
     * Copies both the state and its model, so only the comment changes and every other model field
     * is kept.
     */
    private fun CyroVoCommentState.withComment(text: String) =
        copy(surveyCauseModel = surveyCauseModel.copy(comment = text))

    override fun handleEvent(event: CommentEvent) {
        when(event) {
            is CommentEvent.Confirm -> submitSurvey()
            is CommentEvent.TextChanged -> updateComment(event.text)
            is CommentEvent.Cancel -> onDismiss()
        }
    }
}
