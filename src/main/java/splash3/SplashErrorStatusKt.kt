/*
 * Draws an error block pinned to the bottom centre of the enclosing Box: a centred title with the
 * given text, then two full-width rounded buttons, retry and help, whose taps go to the two
 * callbacks. Button labels come from string resources. Spacing and colours come from the theme.
 * Each element carries a test id so UI tests can find it.
 */
package splash3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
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
import uikit.theme.withTestId
import uikit.theme.AppTheme
import uikit.theme.defaultClickable

/**
 * As a BoxScope extension it can call align, so callers must place it directly inside a Box for
 * the bottom-centre anchoring to apply.
 */
@Composable
public fun BoxScope.SplashErrorStatus(
    text: String,
    onRefreshClick: () -> Unit,
    onHelpClick: () -> Unit
) {
    // Insets padding comes before the theme padding, so the bottom gap is the navigation bar
    // height plus xxl, keeping the buttons clear of the system bar.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(
                start = AppTheme.dimens.spacing.xl,
                end = AppTheme.dimens.spacing.xl,
                bottom = AppTheme.dimens.spacing.xxl
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 28.dp gap under the title is a fixed value, unlike the theme-based spacing used
        // everywhere else here.
        Text(
            modifier = Modifier.padding(bottom = 28.dp)
                .withTestId("SplashTitle"),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title.copy(color = AppTheme.colors.text.primary),
            text = text
        )
        // Modifier order matters: background and clip come before defaultClickable so the press
        // feedback stays inside the rounded shape, and the inner padding comes after the click so
        // the whole padded area responds to taps.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    AppTheme.colors.background.secondary,
                    RoundedCornerShape(AppTheme.dimens.radius.medium)
                )
                .clip(RoundedCornerShape(AppTheme.dimens.radius.medium))
                .defaultClickable(onClick = onRefreshClick)
                .padding(AppTheme.dimens.spacing.m)
                .withTestId("SplashRetryButton"),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.button,
            text = stringResource(ResourceIds.splashRetry)
        )
        // The top padding sits before background and clip, so the l gap stays outside the coloured
        // shape and the tap area. This button sets the primary text colour explicitly and uses the
        // secondary button background, while the retry button takes its colour from the button
        // style.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.dimens.spacing.l)
                .background(
                    AppTheme.colors.button.secondary.background,
                    RoundedCornerShape(AppTheme.dimens.radius.medium)
                )
                .clip(RoundedCornerShape(AppTheme.dimens.radius.medium))
                .defaultClickable(onClick = onHelpClick)
                .padding(AppTheme.dimens.spacing.m)
                .withTestId("SplashHelpButton"),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.button,
            color = AppTheme.colors.text.primary,
            text = stringResource(ResourceIds.splashHelp)
        )
    }
}
