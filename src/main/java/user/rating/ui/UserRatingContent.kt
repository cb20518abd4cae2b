package user.rating.ui

import androidx.compose.runtime.Composable
import rating.RatingContent

/**
 * The rating block the profile embeds: the user's rating cell, drawn once a rating has loaded.
 */
class UserRatingContent : RatingContent {
    @Composable
    override fun Content() {
        UserRatingProfileCellView()
    }
}
