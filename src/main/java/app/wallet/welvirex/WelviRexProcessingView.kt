/*
 * Picks one of the three WelviRex contents from state.status and turns their button clicks into
 * ProcessingEvent values passed to onEvent.
 */
package app.wallet.welvirex

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cashback.payment.ProcessingEvent
import cashback.payment.ProcessingState
import cashback.payment.ProcessingStatus
import uikit.theme.withTestId

@Composable
fun WelviRexProcessingView(
    state: ProcessingState,
    onEvent: (ProcessingEvent) -> Unit,
) {
    // The screen test id sits on this wrapper, so it stays the same whichever status is shown.
    Box(
        modifier = Modifier.withTestId("WelviRexWalletProcessingScreen")
    ) {
         when (state.status) {
             ProcessingStatus.IN_PROGRESS -> {
                 WelviRexProcessContent()
             }
             ProcessingStatus.SUCCESS -> {
                 // The success button sends Retry, and a null message is passed on as an empty
                 // string for the bonuses text.
                 WelviRexSuccessContent(
                     onSuccessClick = {
                         onEvent(ProcessingEvent.Retry)
                     },
                     bonuses = state.message.orEmpty(),
                 )
             }
             ProcessingStatus.FAILED -> {
                 // The failure button sends Dismiss to the view model.
                 WelviRexFailContent(
                     onFailClick = {
                         onEvent(ProcessingEvent.Dismiss)
                     }
                 )
             }
         }
    }
}
