package rating

import androidx.compose.runtime.Composable

/**
 * The user-rating block other screens embed (the profile shows it in a card); each
 * implementation draws its own content.
 */
interface RatingContent {
    @Composable
    fun Content()
}
