/*
 * Renders the sheet body for a DrataLioState: a rounded column holding a drag handle, an icon, and
 * a section chosen by screenState. The Loaded and Error sections get onEvent, while Loading shows
 * only a centered spinner and gets no callback.
 */
package feature.fillpaymentinfo.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import dratalio.state.DrataLioEvent
import dratalio.state.DrataLioState
import dratalio.state.DrataLioState.ScreenState
import uikit.theme.AppTheme
import ui.compose.bottomSheetDragger

@Composable
fun DrataLioSheetView(
    state: DrataLioState,
    onEvent: (DrataLioEvent) -> Unit
) {
    // Modifier order matters: clip comes before background so the fill gets the rounded top
    // corners, and the horizontal padding comes after background so the fill still spans the full
    // width. animateContentSize smooths height changes when the section swaps.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .navigationBarsPadding()
            .background(AppTheme.colors.background.secondary)
            .imePadding()
            .padding(horizontal = 20.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        bottomSheetDragger(modifier = Modifier.padding(top = 6.dp))

        Spacer(modifier = Modifier.height(16.dp))

        Image(
            painter = painterResource(DrawableResources.ic_download),
            contentDescription = null
        )

        // Exactly one section is shown for each screenState, below the shared handle and icon.
        when (state.screenState) {
            ScreenState.Loading -> {
                // The full-width Box lets Alignment.Center place the 40dp spinner in the
                // horizontal middle of the sheet.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.Center),
                        color = AppTheme.colors.accent.primary
                    )
                }
            }

            // Only this branch passes the whole state on; Error receives just the callback.
            ScreenState.Loaded -> Content(
                state = state,
                onEvent = onEvent
            )

            ScreenState.Error -> ErrorContent(
                onEvent = onEvent
            )
        }
    }
}
