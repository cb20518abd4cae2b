/*
 * Renders one splash message as a rounded bubble that expands down from its top edge and fades in
 * the first time it is composed. The bubble's corner radii depend on the message's position in the
 * list: the first item gets small corners on the top and right, while later items get larger ones.
 */
package splash.view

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
fun SplashMessageItem(
    index: Int,
    message: String,
) {
    // Starts hidden and targets visible, so the item animates in on first composition
    val visibleState = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }

    // Width is capped at 300.dp, so a long message wraps inside the bubble instead of stretching
    // across the screen.
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = Modifier.widthIn(min = 0.dp, max = 300.dp),
        enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(),
        exit = fadeOut(),
    ) {
        // colorBackground holds the top-start corner radius and colorBackgroundText holds the
        // top-end and bottom-end radius. For index 0 both are spacerVerticalSmall. For index 1 or
        // higher they are spacerVerticalMedium and spacerVerticalLarge. Bottom-start is always
        // spacerVerticalMedium.
        val colorBackground = if (index == 0) {
            AppTheme.sizes.paddings.spacerVerticalSmall
        } else {
            AppTheme.sizes.paddings.spacerVerticalMedium
        }
        val colorBackgroundText = if (index == 0) {
            AppTheme.sizes.paddings.spacerVerticalSmall
        } else {
            AppTheme.sizes.paddings.spacerVerticalLarge
        }
        // The bottom padding is applied before the background, so it leaves an uncolored gap below
        // each bubble, while the 14.dp by 6.dp padding after the background sits inside the bubble
        // around the text.
        Text(
            text = message,
            modifier = Modifier
                .padding(bottom = AppTheme.sizes.paddings.spacerVerticalMedium)
                .background(
                    shape = RoundedCornerShape(
                        topStart = colorBackground,
                        topEnd = colorBackgroundText,
                        bottomEnd = colorBackgroundText,
                        bottomStart = AppTheme.sizes.paddings.spacerVerticalMedium,
                    ),
                    color = AppTheme.colors.background.backgroundDarkMedium,
                )
                .padding(
                    horizontal = 14.dp,
                    vertical = 6.dp,
                ),
            color = AppTheme.colors.typography.typographyPrimary,
            style = AppTheme.typography.captionLMedium,
        )
    }
}
