/*
 * Screen state in which a null userRating means no rating has loaded, so the cell is hidden.
 */
package user.rating.ui

import ru.altavan.feature_user_rating.impl.presentation.entity.UserRating

data class UserRatingState(
    val userRating: UserRating?
)
