/*
 * Shows a created Pix payment while it waits to be paid, drawn entirely from PixProcessingState.
 * The composable holds no state and copies nothing itself. Each user action leaves as a
 * PixProcessingEvent through onAction, and whoever owns the state decides what copying or opening
 * the explanation does. The countdown text and progress are read from the state as given, so they
 * move only when a new state is passed in.
 */
package pix.processing.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import app.ui.buttons.PrimaryButton
import payment5.PixProcessingEvent
import payment5.PixProcessingState
import ui.compose.bodyStyle
import ui.compose.title2Style
import uikit.theme.withTestId

/**
 * The created Pix payment waiting to be paid: its code, the time left to pay it (text and
 * progress), a button copying the code and one opening how Pix works.
 */
@Composable
internal fun PixAwaitingView(
    state: PixProcessingState,
    onAction: (PixProcessingEvent) -> Unit,
) {
    // Arrangement.spacedBy puts 12dp between every pair of children, so no child sets its own top
    // padding.
    Column(
        modifier = Modifier.fillMaxWidth().padding(20.dp).withTestId("PixAwaitingView"),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = stringResource(R.string.pix_awaiting_title), style = title2Style())
        Text(text = state.countdownText, style = bodyStyle(), modifier = Modifier.withTestId("PixCountdownText"))
        // countdownProgress is used as a 0f to 1f fraction of the full bar, the same as in the
        // payment pager item.
        LinearProgressIndicator(progress = state.countdownProgress, modifier = Modifier.fillMaxWidth())
        // pixPayment may be null before the payment exists. orEmpty then shows an empty line
        // instead of the text "null".
        Text(text = state.pixPayment?.pixLink.orEmpty(), style = bodyStyle(), modifier = Modifier.withTestId("PixCode"))
        // The button only sends OnCopyClicked and does not pass the code. The state owner must
        // take the code from its own pixPayment.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().withTestId("PixCopyButton"),
            text = stringResource(R.string.pix_copy_code_button),
            onClick = { onAction(PixProcessingEvent.OnCopyClicked) },
        )
        TextButton(onClick = { onAction(PixProcessingEvent.OnHowItWorksClicked) }) {
            Text(text = stringResource(R.string.pix_how_it_works_button), style = bodyStyle())
        }
    }
}
