package profile.view

import androidx.compose.runtime.Composable
import org.koin.compose.koinInject
import rating.RatingContent

/**
 * Composable rendering the user rating.
 *
 * @param ratingContent Rating content composable (resolved from DI by default)
 */
@Composable
fun ProfileUserRatingComponent(
    ratingContent: RatingContent = koinInject(),
) {
    // Output depends wholly on the injected RatingContent, so a caller can pass its own to replace
    // the DI-resolved one.
    ratingContent.Content()
}
