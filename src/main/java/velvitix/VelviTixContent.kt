/*
 * Draws the promo's top layer in a full-size box inset by the system bars, with a close icon that
 * sends OnCloseClick and a spinner shown from state.isLoading.
 */
package velvitix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.DrawableResources
import app.theme.invisibleClickable
import app.ui.codefield.PanelSpinner
import app.velvitix.ScreenEvent
import app.velvitix.VelviTixState
import uikit.theme.AppTheme
import uikit.theme.withTestId

/**
 * The promo's content above its button: the close icon at the top end, and a spinner while the
 * button's route is being chosen.
 */
@Composable
fun VelviTixContent(
    state: VelviTixState,
    onEvent: (ScreenEvent) -> Unit,
) {
    // systemBarsPadding keeps the icon clear of the status bar; Box children draw in order, so the
    // spinner is drawn over the icon row.
    Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        // A full-width box aligned to CenterEnd places the icon at the top end without a Row or
        // spacer.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            // The icon has no content description; the test id is what UI tests use to find it.
            Icon(
                painter = painterResource(DrawableResources.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(AppTheme.dimens.spacing.horizontal)
                    .size(AppTheme.dimens.sizes.icon)
                    .invisibleClickable(onClick = { onEvent(ScreenEvent.OnCloseClick) })
                    .withTestId("VelviTixCloseButton"),
                tint = AppTheme.colors.icons.primary
            )
        }
        // Visibility follows only state.isLoading; the third argument is always passed as false.
        PanelSpinner(Modifier, visible = state.isLoading, false)
    }
}
