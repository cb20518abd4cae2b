/*
 * Draws a full-width bar at the theme's toolbar height with a pay icon in the centre and, only
 * when showCloseIcon is true, a close icon at the start edge that calls onBackClick when tapped.
 */
package obvovik.processing.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.DrawableResources
import app.theme.invisibleClickable
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
fun TopButtonsContent(
    onBackClick: () -> Unit,
    showCloseIcon: Boolean,
) {
    // The Box fills the width, so Center and CenterStart place the icons against the whole bar
    // rather than against each other.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = AppTheme.dimens.heights.toolbar),
    ) {
        // When false, the row has nothing clickable, and the centred icon is drawn either way.
        if (showCloseIcon) {
            // contentDescription is null, so accessibility services treat the icon as decorative.
            // The test id lets UI tests find and tap it.
            Image(
                painter = painterResource(id = DrawableResources.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.CenterStart)
                    .invisibleClickable(onClick = onBackClick)
                    .withTestId("ObvoVikProcessingCloseScreenIcon")
            )
        }
        Image(
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .withTestId("ObvoVikProcessingPtsPayIcon"),
            painter = painterResource(id = DrawableResources.ptsPayIcon),
            contentDescription = null,
        )
    }
}
