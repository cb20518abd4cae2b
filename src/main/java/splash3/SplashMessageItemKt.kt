/*
 * Shows one message bubble that animates in when first composed, expanding downward from the top
 * while fading in, with its width capped at 300.dp. The transition state starts hidden with its
 * target set to visible, so AnimatedVisibility runs the enter animation on first composition.
 * remember keeps that state, so recompositions do not replay the animation. The status value picks
 * the bubble's corner radii.
 */
package splash3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme

@Composable
internal fun SplashMessageItem(status: Int, message: String) {
    val visibleState = remember {
        MutableTransitionState(false)
            .apply { targetState = true }
    }

    AnimatedVisibility(
        visibleState = visibleState,
        modifier = Modifier.widthIn(min = 0.dp, max = 300.dp),
        enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(),
        exit = fadeOut()
    ) {
        // Corner radii of the message bubble depend on the status
        val topStartRadius = if (status == 0) {
            AppTheme.dimens.spacing.m
        } else {
            AppTheme.dimens.spacing.s
        }
        // For status 0, top-start, top-end and bottom-end are all m. For any other status, e.g. 1,
        // top-start is s and both end corners are xs. Bottom-start is always s.
        val endRadius = if (status == 0) {
            AppTheme.dimens.spacing.m
        } else {
            AppTheme.dimens.spacing.xs
        }

        // The outer bottom padding comes before background, so the s gap lies outside the bubble.
        // The 14/6 dp padding after it sits inside the coloured shape around the text.
        Text(
            text = message,
            modifier = Modifier
                .padding(bottom = AppTheme.dimens.spacing.s)
                .background(
                    AppTheme.colors.background.secondary,
                    RoundedCornerShape(topStartRadius, endRadius, endRadius, AppTheme.dimens.spacing.s)
                )
                .padding(horizontal = 14.dp, vertical = 6.dp),
            color = AppTheme.colors.text.secondary,
            style = AppTheme.typography.caption
        )
    }
}
