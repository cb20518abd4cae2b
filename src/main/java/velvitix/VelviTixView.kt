/*
 * Draws the VelviTix screen as a full-size box with a diagonal gradient background. The content
 * sits in the box, and a primary button is pinned at the bottom on top of it. Every event from
 * both the content and the button goes up through onEvent; this function keeps no state of its
 * own.
 */
package velvitix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import app.velvitix.VelviTixState
import app.velvitix.ScreenEvent
import resources.ResourceIds
import app.theme2.ChartPalettes
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
fun VelviTixView(
    state: VelviTixState,
    onEvent: (ScreenEvent) -> Unit,
) {
    // Compose maps infinite offsets to the draw size, so the gradient runs from bottom-left to
    // top-right at any box size. The palette is reversed, so its last color starts at the
    // bottom-left.
    val gradient = Brush.linearGradient(
        colors = ChartPalettes.linePalette().reversed(),
        start = Offset(0F, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0F),
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradient),
    ) {
        // The content is drawn first, so the button drawn after it overlaps the content at the
        // bottom.
        VelviTixContent(state, { event -> onEvent(event) })

        // navigationBarsPadding keeps the button above the system navigation bar. The padding
        // comes after fillMaxWidth, so it insets the button within the full width.
        primaryButton(
            variant = ButtonVariant.DEFAULT,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimens.padding.horizontal,
                    end = AppTheme.dimens.padding.horizontal,
                    bottom = AppTheme.dimens.padding.bottom,
                )
                .withTestId("VelviTixPrimaryButton"),
            text = stringResource(ResourceIds.promo_mos_id_primary_button),
            onClick = { onEvent(ScreenEvent.OnButtonClick) }
        )
    }
}
