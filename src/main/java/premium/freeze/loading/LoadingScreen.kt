/*
 * Fills the screen while the freeze offer loads, with an indeterminate spinner in the centre and a
 * close mark at the top. The composable holds no state. Its only output is
 * ScreenEvent.OnCloseScreen through onEvent, so the user can leave before loading ends.
 */
package premium.freeze.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.screen.event.ScreenEvent
import app.theme.invisibleClickable
import uikit.theme.AppTheme
import uikit.theme.withTestId

/**
 * The freeze flow while its offer loads: a progress indicator, and a cross that closes the flow.
 */
@Composable
fun LoadingScreen(
    onEvent: (ScreenEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.primary),
    ) {
        // The cross is a literal "×" character rather than a string resource. It sits at the top
        // centre of the Box, not in a corner.
        Text(
            text = "×",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(16.dp)
                .invisibleClickable { onEvent(ScreenEvent.OnCloseScreen) }
                .withTestId("DraneMexLoadingClose"),
        )
        // No progress value is given, so the indicator spins indeterminately until the screen is
        // replaced.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .withTestId("DraneMexLoadingIndicator"),
        )
    }
}
