/*
 * Shows the outcome of a payment in a bottom sheet and lets the user act on it through a view
 * model. The view model is built in onCreate and registered as a lifecycle observer. Views are
 * bound in onViewCreated, and then four LiveData streams are observed: actions launch a bank app
 * or its web page, state picks one of four render methods, errors show a toast, and a result
 * message sets the activity result and finishes. Button clicks, the title bar's back and close,
 * and system back are forwarded to the view model; close, and back when it is disabled, also
 * finish the activity.
 */
package app.payment.result

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.bank.AppState
import app.bank.BankSelection
import extensions.setClickListener
import app.payment.resources.R
import app.payment.utils.buildOpenAppIntent
import app.payment.utils.getErrorMessage
import app.payment.utils.makeBrowsableIntent
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import pay.dialog.CustomToast
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.granat.button.ButtonEnabledState
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

internal class PaymentResultFragment: SheetFragment(R.layout.pay_sdk_payment_result_fragment_sheet) {

    /**
     * Sheet height follows the SDK-wide screen mode from PaySdk.
     */
    public override fun getHeightMode(): ScreenMode {
        return PaySdk.screenMode()
    }

    companion object {
        /**
         * Activity result code that observeResultMessage sets before finishing the activity.
         */
        const val RESULT_CODE_FINISH_INNER = 399
    }

    /**
     * Assigned in onCreate, so it exists before the view does; the lateinit view fields below are
     * bound only in onViewCreated and throw UninitializedPropertyAccessException if read earlier.
     */
    private lateinit var viewModel: PaymentResultViewModel

    private lateinit var titleView: PaySdkUIKitViewTitle

    private lateinit var imageViewResult: ImageView
    private lateinit var textViewTitle: TextView
    private lateinit var textViewSubtitle: TextView

    private lateinit var buttonReturn: ObvoVikSdkUiKitButton
    private lateinit var buttonRepeatOpen: ObvoVikSdkUiKitButton


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is fetched as SbpPaymentViewModel but stored as PaymentResultViewModel, so
        // that class must implement the interface and be a lifecycle observer for the cast and
        // addObserver below to work.
        viewModel = ViewModelProvider(
            this@PaymentResultFragment,
            PaymentViewModelFactoryProvider.createViewModelFactory()
        )
            .get(SbpPaymentViewModel::class.java)
        lifecycle.addObserver(viewModel as SbpPaymentViewModel)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the view model gets the host package name again each time the
        // user comes back from a bank app or browser.
        viewModel.setAppPackage(requireContext().packageName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /* Binding views */
        registerBackCallback()
        titleView = view.findViewById(R.id.titleView)
        imageViewResult = view.findViewById(R.id.image_view_result)
        textViewTitle = view.findViewById(R.id.text_view_title)
        textViewSubtitle = view.findViewById(R.id.text_view_subtitle)
        buttonReturn = view.findViewById(R.id.button_return)
        buttonRepeatOpen = view.findViewById(R.id.button_repeat_open)

        // Listeners and observers are attached only after every view field is found, because
        // clicks and render methods write to those fields.
        bindButtons()
        observeViewModel()
        observeResultMessage()
        observeErrorDialog()
    }

    override fun onSheetStart() {
        titleView.titleType = TitleType.ButtonTitle(
            showBackArrow = true,
            isFullScreen = isFullScreen())
        titleView.onBackPressed = {
            onBackPressed()
        }
        // The view model is told about the close before the activity finishes.
        titleView.onClosePressed = {
            viewModel.onCloseRequested()
            requireActivity().finish()
        }
    }

    private fun bindButtons() {
        buttonReturn.setClickListener { viewModel.onReturnClick() }
        buttonRepeatOpen.setClickListener { viewModel.onRepeatClick() }
    }

    private fun observeViewModel() {
        observeNonNull(viewModel.actions) { openAction(it) }
        observeNonNull(viewModel.state) { renderState(it) }
    }

    private fun observeErrorDialog(){
        observeNonNull(viewModel.errors) {
            CustomToast.InfoToastBuilder(requireContext())
                .setMessage(it.getErrorMessage())
                .build()
                .show()
        }
    }

    private fun observeResultMessage() {
        observeNonNull(viewModel.resultMessage) {
            // setResult has to come before finish so the caller receives RESULT_CODE_FINISH_INNER
            // with the message under the paySdkResultMessage extra.
            requireActivity().setResult(RESULT_CODE_FINISH_INNER, Intent().apply {
                putExtra("paySdkResultMessage", it)
            })
            requireActivity().finish()
        }
    }

    private fun openAction(action: BankSelection) {
        // The session is marked resumed before any launch is tried, so it is marked even when
        // neither the bank app nor a browser can be opened.
        PaySdk.paymentSession().markResumed()
        try {
            val intent = action.buildOpenAppIntent()
            requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app can handle the bank intent: open the bank's web page in a browser instead
            val bankWebUrl = action.bankWebUrl ?: return
            try {
                requireActivity().startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(bankWebUrl)
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        // With a selector set, Android resolves the target by the selector intent
                        // from makeBrowsableIntent, while the URL and browsable category stay on
                        // the outer intent given to the chosen activity.
                        selector = Intent().makeBrowsableIntent()
                    }
                )
            } catch (e2: ActivityNotFoundException) {
                // No browser either: nothing is opened, as without a web URL.
            }
        }
    }

    /**
     * As an expression body this when must cover every AppState case, so a new state needs its own
     * branch and render method here.
     */
    private fun renderState(state: AppState) = when (state) {
        AppState.TokenCreate -> showTokenCreate(state)
        is AppState.BankFound -> showWaiting(state)
        is AppState.Default -> showFinished(state)
        AppState.AppNotFound -> showProcessing(state)
    }

    override fun onBackPressed() {
        // When back is enabled, only a retry is requested and the sheet stays open; otherwise the
        // close is reported and the activity finishes.
        if (isBackEnabled()) {
            viewModel.onRetryRequested()
        } else {
            viewModel.onCloseRequested()
            requireActivity().finish()
        }
    }

    /**
     * Finished state: both labels depend on isLewis, and the return button is hidden along
     * with it.
     */
    private fun showFinished(state: AppState.Default) = with(state) {
        // Each render method resets the title and all four return-button properties, so the null
        // text and active loader left by the waiting state do not carry over.
        titleView.titleType = TitleType.ButtonTitle(
            showBackArrow = true,
            isFullScreen = isFullScreen())
        imageViewResult.setImageResource(R.drawable.pay_sdk_vector_result_success)
        // Example: with isLewis true, the customer strings show and only the open-bank button is
        // visible; with it false, the bank strings show and both buttons appear.
        textViewTitle.text = getString(if (isLewis) R.string.pay_sdk_status_success_customer1 else R.string.pay_sdk_pay_on_bank)
        textViewSubtitle.text = getString(if (isLewis) R.string.pay_sdk_status_success_customer else R.string.pay_sdk_status_success)
        buttonReturn.isVisible = !isLewis
        buttonReturn.isEnabled = true
        buttonReturn.text = getString(R.string.pay_sdk_return_done)
        buttonReturn.loaderState = ButtonEnabledState.DISABLED
        buttonRepeatOpen.isVisible = true
        buttonRepeatOpen.text = getString(R.string.pay_sdk_open_bank)
    }

    private fun showProcessing(state: AppState) = with(state) {
        titleView.titleType = TitleType.ButtonTitle(
            showBackArrow = true,
            isFullScreen = isFullScreen())
        imageViewResult.setImageResource(R.drawable.pay_sdk_vector_result_loading)
        textViewTitle.text = getString(R.string.pay_sdk_status_processing)
        textViewSubtitle.text = getString(R.string.pay_sdk_status_processing_subtitle)
        buttonReturn.isVisible = true
        buttonReturn.isEnabled = true
        buttonReturn.text = getString(R.string.pay_sdk_return_back)
        buttonReturn.loaderState = ButtonEnabledState.DISABLED
        // Only the return button is offered; the repeat button is hidden and its text is left
        // unchanged.
        buttonRepeatOpen.isVisible = false
    }

    private fun showWaiting(state: AppState.BankFound) = with(state) {
        titleView.titleType = TitleType.ButtonTitle(
            showBackArrow = true,
            isFullScreen = isFullScreen())
        imageViewResult.setImageResource(R.drawable.pay_sdk_vector_result_waiting)
        // The title is formatted with the bank name carried by BankFound.
        textViewTitle.text = getString(R.string.pay_sdk_pay_on_formatted, bankName)
        textViewSubtitle.text = getString(R.string.pay_sdk_status_waiting_subtitle)
        buttonReturn.isVisible = true
        // While the state stays BankFound, the return button is disabled, has no label and has its
        // loader switched on.
        buttonReturn.isEnabled = false
        buttonReturn.text = null
        buttonReturn.loaderState = ButtonEnabledState.ENABLED
        buttonRepeatOpen.isVisible = false

    }

    private fun showTokenCreate(state: AppState) = with(state) {
        titleView.titleType = TitleType.ButtonTitle(
            showBackArrow = true,
            isFullScreen = isFullScreen())
        // Reuses the success image; the return button is hidden under the same isLewis rule as the
        // finished state, and the repeat button offers to pay again.
        imageViewResult.setImageResource(R.drawable.pay_sdk_vector_result_success)
        textViewTitle.text = getString(R.string.pay_sdk_status_token_created)
        textViewSubtitle.text = getString(R.string.pay_sdk_status_token_created_subtitle)
        buttonReturn.isVisible = !isLewis
        buttonReturn.isEnabled = true
        buttonReturn.text = getString(R.string.pay_sdk_return_back)
        buttonReturn.loaderState = ButtonEnabledState.DISABLED
        buttonRepeatOpen.isVisible = true
        buttonRepeatOpen.text = getString(R.string.pay_sdk_repeat_pay)

    }

}
