/*
 * Screen state wrapping the survey cause model behind title, placeholder and comment.
 */
package cyrovo.comment

import ru.altavan.feature_rent_rate.api.SurveyCauseModel

data class CyroVoCommentState(
    val surveyCauseModel: SurveyCauseModel
)
