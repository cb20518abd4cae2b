/*
 * Draws the Pix payment processing sheet from the view model's state and carries out the one-off
 * effects the view model emits. showSheet collects state and side effects, picks a screen by the
 * payment status, and sends user actions back to the view model as events. handleEffect turns each
 * effect into a red toast, an external view intent, a back-stack pop or a link opened through the
 * fragment.
 */
package pix.processing.view

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.resources.StatusMessage
import app.resources.StringResources
import resources.showToastForActivity
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import payment5.PixPaymentViewModel
import payment5.PixProcessingEffect
import payment5.PixProcessingEvent
import payment5.PixProcessingFragment
import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse.PixPaymentStatus
import ui.compose.ProcessLoadingView
import uikit.theme.withTestId

@Composable
internal fun showSheet(
    fragment: PixProcessingFragment,
    viewModel: PixPaymentViewModel,
) {
    // Recomposes the sheet each time the view model publishes new state.
    val state by viewModel.collectAsState()
    // The composition must be hosted in a FragmentActivity; any other context makes this cast
    // throw.
    val activity = LocalContext.current as FragmentActivity
    viewModel.collectSideEffect { effect -> handleEffect(fragment, effect, activity) }

    Box(
        modifier = Modifier.withTestId("PixWalletProcessingSheet"),
    ) {

        // A null payment and any status not listed below fall to the loading view, so a spinner
        // shows until the status is known.
        when (state.pixPayment?.paymentStatus) {
            PixPaymentStatus.FULFILLED -> {
                showSuccess(
                    bonuses = state.bonuses,
                    onClick = { viewModel.onEvent(PixProcessingEvent.OnDismiss) },
                )
            }

            PixPaymentStatus.CREATED -> {
                PixAwaitingView(
                    state = state,
                    onAction = { viewModel.onEvent(it) },
                )
            }

            PixPaymentStatus.PAYMENT_NOT_FOUND, PixPaymentStatus.FAILED -> {
                // No view is drawn for these statuses; the view model is told the payment failed
                // and decides what follows.
                viewModel.onEvent(PixProcessingEvent.OnPaymentFailed)
            }

            else -> {
                ProcessLoadingView(
                    modifier = Modifier.withTestId("PixWalletProcessingLoadingView"),
                    isSuccess = false,
                    onComplete = {},
                )
            }
        }
    }
}

private fun handleEffect(
    fragment: PixProcessingFragment,
    effect: PixProcessingEffect,
    activity: FragmentActivity,
) {
    when (effect) {
        is PixProcessingEffect.ShowMessage -> {
            activity.showToastForActivity(
                StatusMessage.RedMessage(message = effect.message),
            )
        }
        PixProcessingEffect.OpenHowItWorks -> {
            // Any exception from building or starting the intent, such as no app able to handle
            // it, is swallowed, so the tap simply does nothing.
            runCatching {
                val sendIntent = Intent(Intent.ACTION_VIEW).apply {
                    // The URL travels as the intent data.
                    data = Uri.parse("https://sharing.example/rules/pix.html")
                }
                fragment.startActivity(sendIntent)
            }
        }

        PixProcessingEffect.ShowPaymentError -> {
            activity.showToastForActivity(
                StatusMessage.RedMessage(message = fragment.getString(StringResources.pix_payment_error)),
            )
        }

        PixProcessingEffect.Finish -> {
            // Pops the top entry of the hosting activity's back stack rather than removing the
            // fragment directly.
            activity.supportFragmentManager.popBackStack()
        }

        is PixProcessingEffect.OpenLink -> {
            fragment.openLink(effect.link)
        }
    }
}
