/*
 * Shows the end of the freeze flow after a cancellation, as a full-screen column with a message at
 * the top and a close button at the bottom. The composable holds no state. cancellationDate
 * arrives already formatted as a string, and the close button only sends ScreenEvent.OnCloseScreen
 * through onEvent. The owner of onEvent decides what closing does.
 */
package premium.freeze.cancelled

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.screen.event.ScreenEvent
import app.ui.buttons.ButtonVariant
import app.ui.buttons.PrimaryButton
import resources.ResourceIds
import uikit.theme.AppTheme
import uikit.theme.withTestId

/**
 * The end of the freeze flow when the subscription was cancelled: until when it stays active, and
 * one button that closes the flow.
 */
@Composable
fun CancelledScreen(
    cancellationDate: String,
    onEvent: (ScreenEvent) -> Unit,
) {
    // SpaceBetween with only two children puts the text at the top and the button at the bottom of
    // the full-size column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.primary)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // cancellationDate is passed unparsed as the format argument of
        // subscriptionCancelledUntil. For example, "12.05" is inserted as it stands wherever the
        // resource places its argument.
        Text(
            text = stringResource(ResourceIds.subscriptionCancelledUntil, cancellationDate),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = 120.dp)
                .withTestId("DraneMexCancelledText"),
        )
        // This sends the same OnCloseScreen event as the loading screen's cross, so both close the
        // flow the same way.
        PrimaryButton(
            modifier = Modifier.withTestId("DraneMexCancelledButton"),
            text = stringResource(ResourceIds.closeButtonText),
            variant = ButtonVariant.DEFAULT,
            onClick = { onEvent(ScreenEvent.OnCloseScreen) },
        )
    }
}
