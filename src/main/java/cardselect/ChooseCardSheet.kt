/*
 * Shows a bottom sheet for choosing a payment card or method, drawn from a view model's state, and
 * turns the view model's one-off effects into navigation, listener calls and messages.
 * ChooseCardSheet collects state for ChooseCardContent and sends user events back through onEvent.
 * handleEffect receives each effect together with the sheet, its host activity, the injected
 * navigators and the dismiss callback. Some effects loop back into the view model as events,
 * others notify the host activity and the sheet's parent fragment, and several close the sheet
 * before opening another screen.
 */
package cardselect

import selvaro.SelvaRoProcessingNavigator
import acquiringwebview.WebViewAcquiringNavigator
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.allera.AlleRaNavigator
import app.payment.binding.CardBindingNavigator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import weldaza.WeldazaBindingNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.CardBindingListener
import app.cardselect.CardSelectListener
import listeners.PaymentChangeListener
import mercado.NewMercadoCardBindingNavigator
import app.resources.StatusMessage
import message.showStatusMessage
import app.obvovik.ObvoVikProcessingNavigator
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import paymentmethods.PaymentMethodsNavigator
import ru.altavan.feature_acquiring_bank_processing.api.SelvaRoProcessingArgument
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument
import app.uikit.theme.AppTheme
import wallet.WalletBindingNavigator
import prirotec.PriroTecBindingNavigator

/**
 * Each navigator defaults to a Koin lookup made during composition, so callers such as tests can
 * pass their own instances instead.
 */
@Composable
fun ChooseCardSheet(
    bottomSheet: BottomSheetDialogFragment,
    viewModel: CardSelectViewModel,
    cardBindingRouter: CardBindingNavigator = koinInject(),
    weldazaRouter: WeldazaBindingNavigator = koinInject(),
    walletRouter: WalletBindingNavigator = koinInject(),
    prirotecRouter: PriroTecBindingNavigator = koinInject(),
    alleRaRouter: AlleRaNavigator = koinInject(),
    webViewAcquiringRouter: WebViewAcquiringNavigator = koinInject(),
    obvoVikProcessingRouter: ObvoVikProcessingNavigator = koinInject(),
    selvaRoProcessingRouter: SelvaRoProcessingNavigator = koinInject(),
    mivaLorRouter: NewMercadoCardBindingNavigator = koinInject(),
    paymentMethodsRouter: PaymentMethodsNavigator = koinInject(),
    onDismiss: () -> Unit,
) {
    // This is a hard cast, so the composition must run directly in a FragmentActivity context; any
    // other context type throws ClassCastException here.
    val activity = LocalContext.current as FragmentActivity
    // Reading through the delegate recomposes the content each time the view model publishes a new
    // state.
    val state by viewModel.collectAsState()

    // This scope is tied to the composition and is cancelled when the sheet's content leaves it.
    val scope = rememberCoroutineScope()

    // Every side effect of the view model is routed to the matching screen or listener.
    viewModel.collectSideEffect { effect ->
        handleEffect(
            effect,
            bottomSheet,
            activity,
            viewModel,
            cardBindingRouter,
            weldazaRouter,
            walletRouter,
            prirotecRouter,
            alleRaRouter,
            webViewAcquiringRouter,
            obvoVikProcessingRouter,
            selvaRoProcessingRouter,
            mivaLorRouter,
            paymentMethodsRouter,
            onDismiss,
            scope,
        )
    }

    AppTheme {
        ChooseCardContent(
            state = state,
            onEvent = { viewModel.onEvent(it) },
        )
    }
}

/**
 * Holds no state of its own: every dependency comes in from ChooseCardSheet, and each effect is
 * handled by exactly one branch.
 */
private fun handleEffect(
    effect: PaymentSelectionEffect,
    bottomSheet: BottomSheetDialogFragment,
    activity: FragmentActivity,
    viewModel: CardSelectViewModel,
    cardBindingRouter: CardBindingNavigator,
    weldazaRouter: WeldazaBindingNavigator,
    walletRouter: WalletBindingNavigator,
    prirotecRouter: PriroTecBindingNavigator,
    alleRaRouter: AlleRaNavigator,
    webViewAcquiringRouter: WebViewAcquiringNavigator,
    obvoVikProcessingRouter: ObvoVikProcessingNavigator,
    selvaRoProcessingRouter: SelvaRoProcessingNavigator,
    mivaLorRouter: NewMercadoCardBindingNavigator,
    paymentMethodsRouter: PaymentMethodsNavigator,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
) {
    when (effect) {
        // Both the activity and the sheet's parent fragment are tried. A host that does not
        // implement the listener is skipped, and if both implement it, both are called.
        PaymentSelectionEffect.NotifyScreensAboutPaymentMethodChanging -> {
            (activity as? CardSelectListener)?.onPaymentMethodChanged()
            (bottomSheet.parentFragment as? CardSelectListener)?.onPaymentMethodChanged()
        }

        PaymentSelectionEffect.NotifyScreensAboutAcquiringMethodChanging -> {
            (activity as? CardSelectListener)?.onAcquiringMethodChanged()
            (bottomSheet.parentFragment as? CardSelectListener)?.onAcquiringMethodChanged()
        }

        is PaymentSelectionEffect.NotifyScreensAboutCardChanging -> {
            (activity as? CardSelectListener)?.onCardChanged(effect.card)
            (bottomSheet.parentFragment as? CardSelectListener)?.onCardChanged(effect.card)
        }

        // The sheet is closed through the caller's callback before the next screen is shown on the
        // activity's fragment manager, not the sheet's.
        PaymentSelectionEffect.OnCardBinding -> {
            onDismiss()
            cardBindingRouter.show(activity.supportFragmentManager, "menu")
        }

        is PaymentSelectionEffect.OnWeldazaCardBinding -> {
            onDismiss()
            weldazaRouter.show(
                activity.supportFragmentManager,
                effect.provider,
                effect.paymentInfo,
                effect.amount,
            )
        }

        is PaymentSelectionEffect.ShowMessage -> {
            // The message is shown on the sheet itself, so the sheet stays open.
            bottomSheet.showStatusMessage(StatusMessage.Text(effect.message))
        }

        // Unlike card binding, this opens the next screen without closing the sheet first.
        PaymentSelectionEffect.OnWalletBinding -> {
            walletRouter.show(activity.supportFragmentManager)
        }

        PaymentSelectionEffect.Dismiss -> {
            bottomSheet.dismiss()
        }

        is PaymentSelectionEffect.NotifyScreensAboutPaymentChanging -> {
            (bottomSheet.requireActivity() as? PaymentChangeListener)?.onPaymentChanged(effect.payment)
            (bottomSheet.parentFragment as? PaymentChangeListener)?.onPaymentChanged(effect.payment)
            // Listeners are notified before the sheet is dismissed, while requireActivity still
            // has an attached activity to return. Called after detachment, requireActivity throws
            // IllegalStateException.
            bottomSheet.dismiss()
        }

        // This does the same as the acquiring-method notification above, but it looks up the
        // activity through the sheet and then closes the sheet.
        PaymentSelectionEffect.AcquiringMethodSelected -> {
            (bottomSheet.requireActivity() as? CardSelectListener)?.onAcquiringMethodChanged()
            (bottomSheet.parentFragment as? CardSelectListener)?.onAcquiringMethodChanged()
            bottomSheet.dismiss()
        }

        is PaymentSelectionEffect.OnPriroTecCardBinding -> {
            // This branch closes the sheet directly, not through the onDismiss callback used by
            // the other binding branches.
            bottomSheet.dismiss()
            prirotecRouter.show(activity.supportFragmentManager, effect.paymentInfo)
        }

        is PaymentSelectionEffect.OnCardBound -> {
            // The sheet is closed before the bound card is passed to the activity and the parent
            // fragment.
            onDismiss()
            (bottomSheet.requireActivity() as? CardBindingListener)?.onCardBound(effect.card)
            (bottomSheet.parentFragment as? CardBindingListener)?.onCardBound(effect.card)
        }

        is PaymentSelectionEffect.OpenUrl -> {
            // Uri.parse does not validate the string, so a malformed URL still reaches
            // startActivity.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(effect.url))
            // No app able to open the link is not an error here.
            runCatching {
                bottomSheet.requireActivity().startActivity(intent)
            }
        }

        is PaymentSelectionEffect.LaunchSelvaRoProcessingSdk -> {
            // Opens the processing screen with the payment and order ids from the effect, and
            // leaves the sheet open.
            selvaRoProcessingRouter.show(
                activity.supportFragmentManager,
                SelvaRoProcessingArgument(effect.paymentId, effect.paymentOrderId),
            )
        }

        // Refresh, Retry and Close arrive as effects but go straight back into the view model as
        // events.
        PaymentSelectionEffect.Refresh -> {
            viewModel.onEvent(PaymentEvent.Refresh)
        }

        PaymentSelectionEffect.Retry -> {
            viewModel.onEvent(PaymentEvent.Retry)
        }

        PaymentSelectionEffect.Close -> {
            viewModel.onEvent(PaymentEvent.Close)
        }

        // This branch opens its screen without closing the sheet.
        PaymentSelectionEffect.OnBePaidCardBinding -> {
            alleRaRouter.show(activity.supportFragmentManager)
        }

        is PaymentSelectionEffect.OnAcquiringWebViewCardBinding -> {
            onDismiss()
            webViewAcquiringRouter.show(activity.supportFragmentManager)
        }

        is PaymentSelectionEffect.SelectPaymentTag -> {
            // The tag from the effect is sent back to the view model as a selection event.
            viewModel.onEvent(PaymentEvent.SelectPaymentTag(effect.paymentTag))
        }

        is PaymentSelectionEffect.LaunchObvoVikSdk -> {
            obvoVikProcessingRouter.show(
                activity.supportFragmentManager,
                ObvoVikProcessingArgument(effect.paymentDetails, false, false),
            )
        }

        is PaymentSelectionEffect.OnNewMivaLor -> {
            // The sheet is closed first, and the effect's provider is then passed on together with
            // the fixed arguments.
            onDismiss()
            val provider = effect.provider
            mivaLorRouter.show(activity.supportFragmentManager, provider, "menu", true)
        }

        is PaymentSelectionEffect.OnPaymentMethodsSelection -> {
            // The navigator is called inside the composition-bound scope, so the call is cancelled
            // if the sheet's content leaves composition before it completes.
            scope.launch {
                paymentMethodsRouter.show(activity, activity.supportFragmentManager, effect.args)
            }
        }
    }
}
