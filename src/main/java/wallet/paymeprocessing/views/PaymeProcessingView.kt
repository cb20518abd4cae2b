/*
 * Chooses which content to show from the processing status and turns each content's button press
 * into a PaymeProcessingEvent for the caller.
 */
package wallet.paymeprocessing.views

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import payme.state.PaymeProcessingEvent
import payme.state.PaymeProcessingState
import payme.state.PaymeProcessingStatus
import uikit.theme.withTestId

@Composable
@Suppress("FunctionNaming")
internal fun View(state: PaymeProcessingState, onEvent: (PaymeProcessingEvent) -> Unit) {
    Box(
        modifier = Modifier.withTestId("PaymeWalletProcessingScreen"),
    ) {
        // Each status maps to one button event: Close while in progress, Done on success and Retry
        // on failure. SUCCESS also passes the bonuses to display.
        when (state.processingStatus) {
            PaymeProcessingStatus.IN_PROGRESS -> ProcessContent { onEvent(PaymeProcessingEvent.Close) }

            PaymeProcessingStatus.SUCCESS -> PaymeSuccessContent(
                bonuses = state.bonuses,
                onSuccessClick = { onEvent(PaymeProcessingEvent.Done) },
            )

            PaymeProcessingStatus.FAIL -> FailContent { onEvent(PaymeProcessingEvent.Retry) }
        }
    }
}
