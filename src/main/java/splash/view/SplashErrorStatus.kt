/*
 * Draws the splash screen's error state as a bottom-anchored column with a centered message and
 * two full-width tappable text buttons, one for retry and one for help. The caller supplies the
 * message and both click handlers, and the button labels come from string resources. Because it
 * extends BoxScope, it must be called inside a Box, which it uses to pin itself to the bottom
 * center.
 */
package splash.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.AppTheme
import uikit.theme.defaultClickable
import uikit.theme.withTestId

@Composable
fun BoxScope.SplashErrorStatus(
    text: String,
    onRefreshClick: () -> Unit,
    onHelpClick: () -> Unit,
) {
    // Navigation bar insets are applied before the theme padding, so the side and bottom spacing
    // is added on top of the system bar area rather than overlapping it.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .navigationBarsPadding()
            .padding(
                start = AppTheme.sizes.paddings.spacerHorizontalLarge,
                end = AppTheme.sizes.paddings.spacerHorizontalLarge,
                bottom = AppTheme.sizes.paddings.spacerVerticalExtraLarge,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message color comes from a copy of the title style, and the 28.dp bottom padding
        // separates the message from the retry button.
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    bottom = 28.dp,
                )
                .withTestId("SplashTitle"),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleMSemibold.copy(color = AppTheme.colors.typography.typographyOrangeT),
        )
        // Background, then clip, then clickable keeps the press indication inside the rounded
        // shape. The inner padding comes after clickable, so it counts as part of the touch area.
        // No color argument is passed, so the label color comes from the buttonL style or, if that
        // style has none, from the surrounding content color.
        Text(
            text = stringResource(ResourceIds.StringResources.splash_retry),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppTheme.colors.background.backgroundDarkMedium,
                    shape = RoundedCornerShape(AppTheme.sizes.buttons.height),
                )
                .clip(RoundedCornerShape(AppTheme.sizes.buttons.height))
                .defaultClickable(onClick = onRefreshClick)
                .padding(AppTheme.sizes.paddings.spacerVerticalSmall)
                .withTestId("SplashRetryButton"),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.buttonL,
        )
        // The top padding is applied before the background, so the gap above this button stays
        // transparent and lies outside its click area.
        Text(
            text = stringResource(ResourceIds.StringResources.splash_help),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.sizes.paddings.spacerVerticalTriple)
                .background(
                    color = AppTheme.colors.element.button.secondary,
                    shape = RoundedCornerShape(AppTheme.sizes.buttons.height),
                )
                .clip(RoundedCornerShape(AppTheme.sizes.buttons.height))
                .defaultClickable(onClick = onHelpClick)
                .padding(AppTheme.sizes.paddings.spacerVerticalSmall)
                .withTestId("SplashHelpButton"),
            color = AppTheme.colors.typography.typographyOrangeT,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.buttonL,
        )
    }
}
