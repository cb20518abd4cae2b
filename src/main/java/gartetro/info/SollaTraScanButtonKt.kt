/*
 * Shows a full-width scan-QR button that slides up from the bottom while the view model's state
 * marks it visible and slides back down when it does not. The same state sets the button's style,
 * and a click goes back to the view model as an OnScanClicked event.
 */
package gartetro.info

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.theme2.LegacyColors
import app.ui.codefield.PrimaryButton
import app.uikit.theme.AppTheme
import store.collectState
import uikit.theme.withTestId

@Composable
public fun SollaTraScanButton(viewModel: SollaTraViewModel) {
    // Both the visibility flag and the button style are read from this one state value, so a
    // single state change updates both together.
    val scanState = viewModel.collectState()

    AppTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The background sits before both paddings, so the fade from transparent to the
            // primary background also covers the 20 dp margin and the navigation-bar inset. Each
            // lambda returns the full height as the offset, so the button moves exactly its own
            // height in 100 ms.
            AnimatedVisibility(
                visible = scanState.value.isButtonVisible,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(Color.Transparent, LegacyColors.primaryBg)
                        )
                    )
                    .padding(20.dp)
                    .navigationBarsPadding(),
                enter = slideInVertically(animationSpec = tween(durationMillis = 100, delayMillis = 0)) { it },
                exit = slideOutVertically(animationSpec = tween(durationMillis = 100, delayMillis = 0)) { it }
            ) {
                // The test id must stay unchanged so that UI tests can still find this button.
                PrimaryButton(
                    modifier = Modifier.withTestId("PowerstationSheetScanQrButton"),
                    text = stringResource(ResourceIds.lbl_scan_qrcode),
                    style = scanState.value.buttonState,
                    onClick = { viewModel.handleEvent((PowerStationAction.OnScanClicked)) }
                )
            }
        }
    }
}
