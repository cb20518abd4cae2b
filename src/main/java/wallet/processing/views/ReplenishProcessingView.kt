/*
 * Chooses one content composable from state.processingStatus and turns that content's click into a
 * ProcessingIntent sent to onEvent. The surrounding Box only carries the screen's test id.
 */
package wallet.processing.views

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.payment.confirm.ProcessingIntent
import app.payment.confirm.ProcessingStatus
import app.payment.confirm.ReplenishProcessingState
import app.wallet.fail.showFailContent
import wallet.paymeprocessing.views.PaymeSuccessContent
import uikit.theme.withTestId

@Composable
fun ReplenishProcessingView(
    state: ReplenishProcessingState,
    onEvent: (ProcessingIntent) -> Unit,
) {
    Box(
        modifier = Modifier.withTestId("WalletReplenishProcessingScreen"),
    ) {
        when (state.processingStatus) {
            ProcessingStatus.IN_PROGRESS -> ProcessContent()

            ProcessingStatus.APS_IN_PROGRESS -> ApsProcessContent(
                onCloseClick = { onEvent(ProcessingIntent.OnCloseClick) },
            )

            // The success content receives state.bonuses, and its button reports OnSuccessClick.
            ProcessingStatus.SUCCESS -> PaymeSuccessContent(
                bonuses = state.bonuses,
                onSuccessClick = { onEvent(ProcessingIntent.OnSuccessClick) },
            )

            // state.errorMessage is shown as the fail subtitle, and the fail button reports
            // OnFailClick.
            ProcessingStatus.FAIL -> showFailContent(
                onFailClick = { onEvent(ProcessingIntent.OnFailClick) },
                errorSubtitle = state.errorMessage,
            )
        }
    }
}
