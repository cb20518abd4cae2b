package ratingdomain

import ru.altavan.feature_user_rating.impl.presentation.entity.UserRating

/**
 * The user's rating for the badge and the profile cell, and what a tap on either does.
 */
interface UserRatingInteractor {
    /** Null when there is no rating to show. */
    suspend fun getUserRating(): UserRating?
    fun onBadgeClick()
    fun onProfileCellClick()
}
