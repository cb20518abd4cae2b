/*
 * Shows a tappable banner image only while the state reports it visible, and sends the
 * OnSolteTiaClickedAction to onEvent on each tap.
 */
package banner.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import mainscreen.BannersState
import mainscreen.MainScreenAction
import app.resources.DrawableResources
import uikit.theme.withTestId

@Composable
internal fun ActiveSolteTia(
    modifier: Modifier = Modifier,
    state: BannersState,
    onEvent: (MainScreenAction) -> Unit
) {
    if (state.isActiveDailyVisible) {
        // Passed to clickable with indication = null, so taps draw no ripple or other highlight.
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on onEvent, so the click lambda survives recompositions and is rebuilt only when
        // the handler changes.
        val sendClickEvent = remember(onEvent) { { onEvent(MainScreenAction.OnSolteTiaClickedAction) } }

        Image(
            painter = painterResource(DrawableResources.activeSolteTia),
            contentDescription = null,
            modifier = modifier
                .clickable(interactionSource = interactionSource, indication = null, onClick = sendClickEvent)
                .withTestId("ActiveSolteTia")
        )
    }
}
