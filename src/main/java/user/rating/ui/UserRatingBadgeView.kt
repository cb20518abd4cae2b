/*
 * Shows the user's rating as a small rounded badge that can be tapped. The public composable reads
 * state from a view model that Koin supplies by default. It draws nothing while userRating is
 * null, and otherwise passes the rating and the view model's handleEvent to the private layout
 * function. A tap sends OnClickBadge back through that handler.
 */
package user.rating.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import uikit.theme.AppTheme
import ru.altavan.feature_user_rating.impl.presentation.entity.UserRating

@Composable
fun UserRatingBadgeView(
    modifier: Modifier = Modifier,
    viewModel: UserRatingViewModel = koinViewModel(),
) {
    val state by viewModel.collectAsState()

    state.userRating?.let { userRating ->
        UserRatingBadge(
            userRating = userRating,
            modifier = modifier,
            onEvent = viewModel::handleEvent,
        )
    }
}

@Composable
private fun UserRatingBadge(
    userRating: UserRating,
    modifier: Modifier,
    onEvent: (UserRatingEvent) -> Unit,
) {
    val cellBorderWidth = 1.5.dp

    // The caller's modifier comes first, so its size and placement wrap everything else. The
    // background comes before the padding, so it fills the padded area. The clickable comes after
    // the padding, so only the inner content area responds to taps.
    Box(
        modifier = Modifier
            .then(modifier)
            .border(
                width = cellBorderWidth,
                color = AppTheme.surfaceColors.socialColor.socialCard,
                shape = AppTheme.shapes.rounded.circle,
            )
            .widthIn(min = AppTheme.spaces.badge.minWidth)
            .height(18.dp)
            .background(
                color = AppTheme.surfaceColors.socialColor.badgeBackground,
                shape = AppTheme.shapes.rounded.circle,
            )
            .padding(horizontal = AppTheme.spaces.badge.horizontalPadding)
            .clickable(
                onClick = {
                    onEvent(UserRatingEvent.OnClickBadge)
                },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The rating is shown exactly as the string it arrives as, centred by the Box.
        Text(
            text = userRating.rating,
            color = AppTheme.surfaceColors.accentColor.content,
            style = AppTheme.typography.caption,
        )
    }
}
