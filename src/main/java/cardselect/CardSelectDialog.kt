/*
 * Hosts the card selection bottom sheet in a ComposeView. onCreate asks the view model for data,
 * and the Compose content renders its state and sends UI events back. Side effects return to
 * handleEffect, which notifies listeners, dismisses the sheet or opens the next screen on the
 * activity's fragment manager. The view model is built with the serialized argument and the pay
 * SDK launcher, so the result of the SDK's binding flow comes back through handleObvoVikResult as
 * view model events. Listeners are looked up at each use, so the current activity and parent
 * fragment are the ones told.
 */
package cardselect

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import app.allera.AlleRaNavigator
import app.cardselect.CardSelectListener
import app.cardselect.UrlOpener
import app.obvovik.ObvoVikProcessingNavigator
import app.payment.binding.CardBindingNavigator
import app.paymentmethod.api.PaymentMethodSelector
import acquiring.WebViewAcquiringRouter
import cardselect.ui.CardSelectBottomSheet
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import payment3.CardBindingScreen
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument
import app.screen2.ObvoVikResult
import app.screen2.PayResultType
import ru.telvolin.paysdk.PayResultContract
import app.uikit.theme.AppTheme
import walletrouter.WalletRouter

/**
 * The card select sheet. What the user picks goes to whichever of the host activity and the
 * parent fragment is a [CardSelectListener]; binding a new card opens the acquirer's screen.
 */
internal class CardSelectDialog : CardSelectBottomSheet() {

    /**
     * Read on first use from the arguments bundle that newInstance fills. A missing value, or one
     * of another type, fails with the key as the message, so the sheet must be created through
     * newInstance.
     */
    private val argument: CardSelectSheetArgument by lazy {
        requireNotNull(requireArguments().getSerializable(ARGUMENT_KEY) as? CardSelectSheetArgument) { ARGUMENT_KEY }
    }

    /** Registered while the sheet is created, as the pay SDK's result needs. */
    private val obvoVikResultLauncher: CardSelector = registerForActivityResult(PayResultContract()) { result ->
        handleObvoVikResult(result)
    }

    /**
     * Koin resolves this lazily, on its first use in onCreate, when the arguments are already set.
     * Passing in the launcher lets the view model start the SDK binding itself, while the result
     * still arrives at this fragment's callback.
     */
    private val viewModel: CardSelectViewModel by inject { parametersOf(argument, obvoVikResultLauncher) }

    /**
     * The navigators are injected lazily, so each one is resolved only when an effect that uses it
     * first arrives.
     */
    private val cardBindingNavigator: CardBindingNavigator by inject()
    private val mercadoCardBindingNavigator: CardBindingScreen by inject()
    private val alleRaNavigator: AlleRaNavigator by inject()
    private val webViewAcquiringRouter: WebViewAcquiringRouter by inject()
    private val obvoVikProcessingNavigator: ObvoVikProcessingNavigator by inject()
    private val paymentMethodSelector: PaymentMethodSelector by inject()
    private val walletRouter: WalletRouter by inject()

    /**
     * Built anew at every read, the activity first. If both the activity and the parent fragment
     * implement the listener, each gets the call. If neither does, the list is empty and the
     * notification is dropped.
     */
    private val listeners: List<CardSelectListener>
        get() = listOfNotNull(activity as? CardSelectListener, parentFragment as? CardSelectListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs each time the fragment is created, including after recreation. State collected
        // later in onCreateView picks up whatever has loaded by then.
        viewModel.onEvent(PaymentEvent.OnFetchData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // collectAsState recomposes ChooseCardView on each new state. collectSideEffect hands
            // every effect to handleEffect while this content is composed.
            val state by viewModel.collectAsState()
            viewModel.collectSideEffect { handleEffect(it) }
            AppTheme {
                // UI events go straight to the view model; the fragment handles none of them
                // itself.
                ChooseCardView(state = state, onEvent = viewModel::onEvent)
            }
        }
    }

    /** Closed by the user without a choice (back, a swipe, a tap outside); a choice closes the sheet through Finish. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only onCancel notifies onDismissed; the dismissAllowingStateLoss calls in handleEffect
        // do not go through here.
        listeners.forEach { it.onDismissed() }
    }

    /**
     * Maps the SDK result type to view model events. Success and error first open the processing
     * screen with the matching binding state, then report "success" or "error"; a cancel only
     * reports "cancel". The view model logs that string as the metric type and reloads the cards
     * from the backend for all three outcomes.
     */
    private fun handleObvoVikResult(result: ObvoVikResult) {
        when (result.resultType) {
            PayResultType.PAY_SUCCESS -> {
                viewModel.onEvent(PaymentEvent.OnOpenObvoVikProcessingScreen(ObvoVikBindingState.Process))
                viewModel.onEvent(PaymentEvent.OnObvoVikResultReceived("success"))
            }
            PayResultType.PAY_ERROR -> {
                // A missing error, or a missing message, becomes an empty string, so Error gets an
                // empty message rather than null.
                viewModel.onEvent(
                    PaymentEvent.OnOpenObvoVikProcessingScreen(
                        ObvoVikBindingState.Error(result.error?.errorMessage.orEmpty())
                    )
                )
                viewModel.onEvent(PaymentEvent.OnObvoVikResultReceived("error"))
            }
            PayResultType.PAY_USER_CANCEL -> viewModel.onEvent(PaymentEvent.OnObvoVikResultReceived("cancel"))
        }
    }

    private fun handleEffect(effect: PaymentSelectionEffect) {
        // The activity's fragment manager is used rather than a child one, so the screens opened
        // here are not removed along with the dismissed sheet.
        val fragmentManager = requireActivity().supportFragmentManager
        when (effect) {
            is PaymentSelectionEffect.NotifyScreensAboutCardChanging ->
                listeners.forEach { it.onCardSelected(effect.card) }

            // The opening screens refresh their payment method when told a card was added.
            PaymentSelectionEffect.NotifyScreensAboutApsChanging,
            is PaymentSelectionEffect.OnWelviRexSelected,
            PaymentSelectionEffect.OnApsSelected -> listeners.forEach { it.onAddCardClicked() }

            // These effects need no action from the sheet. Deletion is not passed to listeners;
            // the view model has already reloaded this sheet's list.
            PaymentSelectionEffect.NotifyScreensAboutCardDeleting,
            PaymentSelectionEffect.OnUpdateCards,
            PaymentSelectionEffect.OnFetchData -> Unit

            // In the view model, Finish is posted after the notifying effect, so listeners are
            // told before the sheet closes.
            PaymentSelectionEffect.Finish -> dismissAllowingStateLoss()

            PaymentSelectionEffect.OpenBonuses -> {
                // The sheet is dismissed first; the wallet screen then opens on the same fragment
                // manager.
                dismissAllowingStateLoss()
                walletRouter.showDefaultScreen(fragmentManager)
            }

            // Two paths land on the default binding screen with the argument's entry point: a tap
            // on a restricted card, and startCardBinding when the acquirer is Quasavia or unknown.
            PaymentSelectionEffect.OnCardBinding,
            PaymentSelectionEffect.OpenQuasaviaCardBinding -> {
                dismissAllowingStateLoss()
                cardBindingNavigator.showCardBindingScreen(fragmentManager, argument.entryPoint)
            }

            is PaymentSelectionEffect.OpenMivaLor -> {
                dismissAllowingStateLoss()
                // publicId comes from the view model as an empty string when the acquirer gave
                // none.
                mercadoCardBindingNavigator.showMivaLorScreen(fragmentManager, effect.publicId, argument.entryPoint)
            }

            // Unlike the other binding screens, this one is shown without dismissing the sheet, so
            // the sheet stays open beneath it.
            PaymentSelectionEffect.OpenBePaidCardBinding -> alleRaNavigator.showAlleRa(fragmentManager)

            PaymentSelectionEffect.OpenAcquiringWebView -> {
                dismissAllowingStateLoss()
                webViewAcquiringRouter.showWebViewAcquiringScreen(fragmentManager)
            }

            is PaymentSelectionEffect.OpenObvoVikProcessingScreen -> obvoVikProcessingNavigator.show(
                fragmentManager,
                ObvoVikProcessingArgument(effect.bindingState, false, false)
            )

            is PaymentSelectionEffect.OpenObvoVikCardBinding ->
                viewModel.onEvent(PaymentEvent.OnObvoVikCardBindingClick(effect.method))

            is PaymentSelectionEffect.ShowMelbeVelMethodScreen -> {
                // The activity is captured while the fragment is still attached. The launch uses
                // the activity's lifecycle scope, so the dismiss two lines below does not cut the
                // call short.
                val activity = requireActivity()
                activity.lifecycleScope.launch {
                    paymentMethodSelector.showMelbeVelMethodScreen(activity, fragmentManager, effect.argument)
                }
                dismissAllowingStateLoss()
            }

            // These acquirers bind a card on their own web page.
            is PaymentSelectionEffect.OpenPrirotecCardBinding -> openUrl(effect.url)
            // The screen that opened the sheet opens Kaspi's link when it can (it knows whether the bank's app is there).
            is PaymentSelectionEffect.OpenKaspibankUrl ->
                (parentFragment as? UrlOpener)?.openUrl(effect.url) ?: openUrl(effect.url)
            is PaymentSelectionEffect.OpenRedirectUrl -> openUrl(effect.url)
            is PaymentSelectionEffect.OpenBankProcessingScreen -> openUrl(effect.bankRedirectUrl)

            // No Weldaza binding screen is part of this build; the opening screen is told instead.
            is PaymentSelectionEffect.OpenWeldazaCardBinding -> listeners.forEach { it.onAddCardClicked() }

            is PaymentSelectionEffect.ShowErrorToast ->
                Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every failure of startActivity is swallowed, and no toast is shown. For example, the empty
     * URL that OnGarroroClick posts when the response has no redirect ends here with nothing
     * opened.
     */
    private fun openUrl(url: String) {
        // A device with no app for the link is not an error here.
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    companion object {
        private const val ARGUMENT_KEY = "CARD_SELECT_SHEET_ARGUMENT"

        /**
         * The argument gets into the bundle only here, and the lazy argument reads it back from
         * the bundle after recreation too.
         */
        fun newInstance(argument: CardSelectSheetArgument) = CardSelectDialog().apply {
            arguments = Bundle().apply { putSerializable(ARGUMENT_KEY, argument) }
        }
    }
}
