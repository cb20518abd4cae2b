/*
 * Converts each problem reason into an unselected SurveyCauseModel, replacing a missing id or
 * title with an empty string.
 */
package app.ride.summary

import ru.altavan.feature_rent_rate.api.AvaliableUserProblemsDomain
import ru.altavan.feature_rent_rate.api.SurveyCauseModel

fun toSurveyCauseModels(
    reasons: List<AvaliableUserProblemsDomain.UserProblemDomain.UserProblemReasonDomain>,
) = reasons.map {
    SurveyCauseModel(
        id = it.id.orEmpty(),
        name = it.title.orEmpty(),
        isSelected = false,
    )
}
