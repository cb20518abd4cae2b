/*
 * One-shot effect the comment screen emits on close, carrying result code, bundle key and edited
 * model.
 */
package cyrovo.comment

import ru.altavan.feature_rent_rate.api.SurveyCauseModel

sealed class CommentSideEffect {
    data class Finish(
        val resultKey: String = "rent rate comment result",
        val code: String = "rent rate comment code",
        val surveyCauseModel: SurveyCauseModel? = null,
    ) : CommentSideEffect()
}
