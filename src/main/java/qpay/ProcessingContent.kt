/*
 * Orbit-based Compose content of the Qpay bonus payment flow. State picks the progress, success or
 * failure view, and side effects either launch the wallet URL or pop the screen. Every button
 * sends a ViewAction, and the view model answers with a PaymentEvent that is handled here.
 */
package qpay

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import bonus.payment.BonusPaymentViewModel
import bonus.payment.PaymentEvent
import bonus.payment.PaymentUiStatus
import bonus.payment.ViewAction
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.base.ConstantsFragment
import uikit.theme.withTestId
import wallet.paymeprocessing.views.FailContent
import wallet.paymeprocessing.views.PaymeSuccessContent
import wallet.paymeprocessing.views.ProcessContent
import ui.compose.SystemBarsConfiguration

/**
 * The Qpay bonus payment processing screen: the wallet redirect opens in the app that handles its
 * URL; back, close and retry leave the screen.
 */
@Composable
internal fun ProcessingContent(fragment: ConstantsFragment, viewModel: BonusPaymentViewModel) {
    val state by viewModel.collectAsState()

    viewModel.collectSideEffect { effect ->
        when (effect) {
            is PaymentEvent.OpenQpayWallet -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(effect.redirectUrl)).apply {
                    // FLAG_ACTIVITY_NEW_TASK starts the app that handles the URL in its own task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // runCatching absorbs the failure if no app handles the URL or the fragment is
                // detached, and the screen stays as it is.
                runCatching { fragment.requireActivity().startActivity(intent) }
            }

            // Back, close and retry all pop only the top entry.
            PaymentEvent.BackEvent, PaymentEvent.CloseEvent, PaymentEvent.RetryEvent ->
                fragment.requireActivity().supportFragmentManager.popBackStack()
        }
    }

    Box(modifier = Modifier.withTestId("QpayWalletProcessingScreen")) {
        when (state.processingStatus) {
            // Closing during progress sends CloseClick, while the success and fail buttons send
            // BackClick and RetryClick.
            PaymentUiStatus.IN_PROGRESS -> ProcessContent { viewModel.handleEvent(ViewAction.CloseClick) }
            PaymentUiStatus.SUCCESS -> PaymeSuccessContent(
                bonuses = state.bonuses,
                onSuccessClick = { viewModel.handleEvent(ViewAction.BackClick) },
            )
            PaymentUiStatus.FAIL -> FailContent { viewModel.handleEvent(ViewAction.RetryClick) }
        }
    }

    SystemBarsConfiguration()
}
