/*
 * Click events that the rating badge and the profile cell send.
 */
package user.rating.ui

sealed class UserRatingEvent {
    data object OnClickBadge : UserRatingEvent()
    data object OnClickProfileCell : UserRatingEvent()
}
