/*
 * Hosts the 3-D Secure confirmation screen in a sheet. It passes events from the WebView3DSecure
 * to a ThreeDSViewModel and draws that model's LiveData back onto the web view, progress bar and
 * error texts. onCreate builds the view model first. onViewCreated then looks up the views and
 * restores the web view state, and only after that binds callbacks and observers, because those
 * read the lateinit views. A result event closes the host activity with an activity result, and
 * back or close either goes to the view model or cancels the payment and finishes.
 */
package payment.ui

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.payment.resources.R
import app.payment.utils.getErrorMessage
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import pay.dialog.CustomToast
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdk.presentation.confirm3ds.view.WebView3DSecure
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType
import extensions.setVisible

internal class Confirm3dsFragment : SheetFragment(R.layout.fragment_payment_confirm_three_ds) {
    private lateinit var viewModel: ThreeDSViewModel
    /**
     * Every web view event goes to the view model except finish3DS, which itself hides the web
     * view and shows the progress bar and proceed texts, so the lateinit views must already be
     * assigned.
     */
    private fun bindWebViewCallbacks() {
        webView?.apply {
            // The input is submitted before completion is signalled.
            onSuccess = { inputType ->
                viewModel.submitInput(inputType)
                viewModel.onSubmitCompleted()
            }
            onThreeDS2ParamsResult = { response ->
                viewModel.onThreeDS2ParamsResult(response)
            }
            loadingState = { loading ->
                viewModel.setLoading(loading)
            }
            finish3DS = {
                webView?.setVisible(false)
                progressBar.setVisible(true)
                textViewTitleProceed3ds2.setVisible(true)
                textViewDescriptionProceed3ds2.setVisible(true)
            }
            onAcsUrlSend = {
                viewModel.onAcsUrlSend()
            }
            onWebViewError = { errorDetails ->
                viewModel.onWebViewError(errorDetails)
            }
            onStart3DSLoadUrl = { startLoadUrlMessage ->
                viewModel.onStart3DSLoadUrl(message = startLoadUrlMessage)
            }

            onFinish3DSLoadUrl = { message ->
                viewModel.onFinish3DSLoadUrl(message = message)
            }

            onStart3DSFingerPrint = { message ->
                viewModel.onStart3DSFingerPrint(message = message)
            }

            onFinish3DSFingerPrint = { message ->
                viewModel.onFinish3DSFingerPrint(message = message)
            }
        }
    }

    /**
     * The result is put under "paySdkResultMessage" with result code 399 before the host activity
     * finishes; dialog messages become info toasts carrying the text from getErrorMessage.
     */
    private fun observeDialogs() {
        viewModel.resultEvent.observeNonNull { result ->
            val intent = Intent().apply {
                putExtra("paySdkResultMessage", result)
            }
            requireActivity().setResult(399, intent)
            requireActivity().finish()
        }
        viewModel.dialogMessage.observeNonNull { message ->
            CustomToast.InfoToastBuilder(requireContext())
                .setMessage(message.getErrorMessage()).build().show()
        }
    }

    private fun observeState() {
        // isLoading and loadingVisibility both switch between web view and progress bar, so
        // whichever emits last decides what is shown.
        viewModel.isLoading.observeNonNull { isLoading ->
            webView?.setVisible(!isLoading)
            progressBar.setVisible(isLoading)
        }
        viewModel.confirmationInfo.observeNonNull { authStep ->
            webView?.setConfirmationInfo(authStep)
        }
        // The emitted Boolean is ignored; any emission triggers submitConfirmation.
        viewModel.clearWebViewSignal.observeNonNull {
            webView?.submitConfirmation()
        }
        viewModel.confirmationParams.observeNonNull { params ->
            webView?.submitCReq(params.acsUrl, params.cReq)
        }
        // Unlike isLoading, this also shows or hides the proceed title and description.
        viewModel.loadingVisibility.observeNonNull { isVisible ->
            webView?.setVisible(!isVisible)
            progressBar.setVisible(isVisible)
            textViewTitleProceed3ds2.setVisible(isVisible)
            textViewDescriptionProceed3ds2.setVisible(isVisible)
        }
        viewModel.descriptionStatus.observeNonNull {
            // True picks the connection-error description, false the general error description.
            if (it) {
                textViewDescriptionProceed3ds2.setText(R.string.three_ds_error_connection_description)
            } else {
                textViewDescriptionProceed3ds2.setText(R.string.three_ds_error_description)
            }
        }
    }


    override fun onBackPressed() {
        // With back enabled the view model handles it; otherwise the payment is cancelled and the
        // activity closed.
        if (isBackEnabled()) {
            viewModel.onBack()
        } else {
            viewModel.cancelPayment()
            requireActivity().finish()
        }
    }

    // Only full-screen mode is honoured; every other mode falls back to TOP.
    override fun getHeightMode(): ScreenMode =
        PaySdk.screenMode().takeIf { it == ScreenMode.FULL_SCREEN } ?: ScreenMode.TOP


    /**
     * The lookup uses a safe call, so every web view use is null-safe, while the other views are
     * lateinit and must be set in onViewCreated before use.
     */
    private var webView: WebView3DSecure? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var titleView: PaySdkUIKitViewTitle
    private lateinit var textViewTitleProceed3ds2: TextView
    private lateinit var textViewDescriptionProceed3ds2: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelFactory = ViewModelFactoryProvider.createFactory()
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(PaymentViewModel::class.java)
        // Registering as a lifecycle observer lets the view model receive this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel as PaymentViewModel)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the web view together with the fragment.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        // Resume reaches the web view first, then the view model.
        viewModel.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the web view state into the same bundle that onViewCreated restores from.
        webView?.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        webView = view.findViewById<WebView3DSecure>(R.id.web_view)?.apply {
            // State is restored only when the fragment is being recreated.
            if (savedInstanceState != null) {
                restoreState(savedInstanceState)
            }
        }
        progressBar = view.findViewById(R.id.progress_bar_three_ds)
        titleView = view.findViewById(R.id.three_ds_title)
        textViewTitleProceed3ds2 = view.findViewById(R.id.tv_three_ds_error_title)
        textViewDescriptionProceed3ds2 = view.findViewById(R.id.tv_three_ds_error_description)
        bindWebViewCallbacks()
        observeState()
        observeDialogs()
    }

    /**
     * The title's back arrow reuses onBackPressed, while close always cancels and finishes whether
     * or not back is enabled.
     */
    override fun onSheetStart() {


        titleView.titleType =
            TitleType.TextTitle(
                getString(R.string.payment_screen_title_three_ds),
                showBackArrow = true,
                isFullScreen = isFullScreen(),
                titleGravity = 17
            )

        titleView.onBackPressed = { onBackPressed() }

        titleView.onClosePressed = {
            viewModel.cancelPayment()
            requireActivity().finish()
        }
    }

    companion object {
    }
}
