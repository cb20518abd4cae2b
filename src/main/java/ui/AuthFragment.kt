package ui

import app.payment.utils.getErrorMessage
import extensions.setOnClick
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.payment.resources.R
import app.screen2.ScreenMode
import pay.databinding.AuthViewBinding
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.title.TitleType
import app.auth8.ScreenState
import pay.dialog.CustomToast
import app.ui.base.SheetFragment
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * A [SheetFragment] representing the authentication screen.
 *
 * Displays the authentication page inside an embedded WebView.
 * The authentication URL is provided by [AuthViewModel] and the result is
 * returned to the host through [android.app.Activity.setResult].
 */
class AuthFragment : SheetFragment(R.layout.view_auth) {

    private val binding by viewBinding(
        { fragment: Fragment -> AuthViewBinding.bind(fragment.requireView()) },
        emptyVbCallback()
    )

    /**
     * Starts with the SDK-wide screen mode. applyState may later switch it to DYNAMIC or TOP, but
     * never when it starts as FULL_SCREEN.
     */
    private var displayMode: ScreenMode = PaySdk.requireScreenMode()
    /**
     * The sheet reads its height from displayMode, so it follows every reassignment once
     * applyHeightMode runs.
     */
    override fun getHeightMode(): ScreenMode = displayMode

    private lateinit var viewModel: AuthViewModel

    /** Creates the ViewModel and registers it with the lifecycle. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelFactoryProvider.createFactory()).get(AuthViewModelImpl::class.java)
        // The cast targets the concrete class, because the provider call above always returns
        // AuthViewModelImpl.
        lifecycle.addObserver(viewModel as AuthViewModelImpl)
    }

    /** Pauses the WebView together with the fragment. */
    override fun onPause() {
        super.onPause()
        // The WebView is paused along with the fragment, so page work does not run while the
        // screen is hidden.
        binding.paySdkAuthWebView.onPause()
    }

    /** Resumes the WebView and notifies the [viewModel]. */
    override fun onResume() {
        super.onResume()
        binding.paySdkAuthWebView.onResume()
        // The view model re-reads the session state on every resume, so returning from another
        // screen refreshes the page.
        viewModel.onResume()
    }

    /** Sets up back handling, WebView callbacks, observers and buttons once the view is created. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back handling is registered first, so a back press during the rest of setup is already
        // routed to onBackPressed.
        registerBackCallback()
        bindWebView()
        observeScreenState()
        observeAuthResults()
        bindButtons()
    }

    override fun onSheetStart() = with(binding.title) {
        titleType = TitleType.ButtonTitle(showBackArrow = true, isFullScreen())
        // The title's back arrow goes through the same path as the system back button.
        onBackPressed = { this@AuthFragment.onBackPressed() }
        onClosePressed = {
            viewModel.closeSession()
            requireActivity().finish()
        }
    }

    override fun onBackPressed() {
        // When back is disabled, back acts like close: the session is tracked as closed and the
        // activity ends.
        if (isBackEnabled()) {
            viewModel.onBack()
        } else {
            viewModel.closeSession()
            requireActivity().finish()
        }
    }

    /**
     * Configures WebView callbacks for successful auth and error events.
     * WebView errors are ignored.
     */
    private fun bindWebView() {
        binding.paySdkAuthWebView.apply {
            authSuccess = { viewModel.onAuthSuccess() }
            authError = { viewModel.onAuthError() }
            onWebViewError = { }
        }
    }

    /** Attaches click listeners to the action buttons. */
    private fun bindButtons() {
        binding.paySdkAuthButtonExit.setOnClick { viewModel.onExitClicked() }
        binding.paySdkAuthButtonStay.setOnClick { viewModel.onStayClicked() }

        // While the exit request runs, the stay button is disabled, so the user cannot start a
        // second navigation before the first one finishes.
        viewModel.loadingState.observeNonNull {
            if (it) {
                binding.paySdkAuthButtonExit.showLoader()
                binding.paySdkAuthButtonStay.isEnabled = false
            } else {
                binding.paySdkAuthButtonExit.hideLoader()
                binding.paySdkAuthButtonStay.isEnabled = true
            }
        }
    }

    /** Observes authentication result payloads and error messages from [viewModel]. */
    private fun observeAuthResults() {
        viewModel.authResult.observeNonNull {
            requireActivity().apply {
                val intent = Intent()
                intent.putExtra("paySdkResultMessage", it)
                // The host activity receives code 399 with the payload under
                // "paySdkResultMessage", then this activity finishes.
                setResult(399, intent)
                finish()
            }
        }
        viewModel.dialogMessage.observeNonNull {
            requireContext().run { CustomToast.InfoToastBuilder(this).setMessage(it.getErrorMessage()).build().show() }
        }
    }

    /**
     * Observes [viewModel] state changes: screen state transitions
     * and the auth URL to load into the WebView.
     */
    private fun observeScreenState() {
        viewModel.screenState.observeNonNull { applyState(it) }
        // This uses observe rather than observeNonNull. A URL is posted only when onResume finds
        // no active session.
        viewModel.authUrl.observe { binding.paySdkAuthWebView.loadAuthPage(it) }
    }

    /** Applies the [state] to the screen, adjusting the sheet height unless it is full screen. */
    private fun applyState(state: ScreenState) {
        when (state) {
            ScreenState.AUTHORIZED -> {
                // A full-screen sheet keeps its height. Otherwise, the authorized state shrinks
                // the sheet to fit the stay and exit buttons.
                if (getHeightMode() != ScreenMode.FULL_SCREEN) {
                    displayMode = ScreenMode.DYNAMIC
                    applyHeightMode()
                }

                // Authorized state: the WebView is hidden and the user chooses between staying and
                // exiting.
                binding.paySdkAuthWebView.isVisible = false
                binding.paySdkAuthButtonStay.isVisible = true
                binding.paySdkAuthButtonExit.isVisible = true
                binding.title.titleType = TitleType.TextTitle(
                    subtitleText = getString(R.string.pay_see_screen),
                    titleText = getString(R.string.pay_title_recurrent_payment),
                    showBackArrow = false,
                    isFullScreen = isFullScreen()
                )
            }

            ScreenState.UNAUTHORIZED -> {
                if (getHeightMode() != ScreenMode.FULL_SCREEN) {
                    // Unauthorized state: the sheet expands to TOP to give the WebView room, and
                    // the buttons are hidden.
                    displayMode = ScreenMode.TOP
                    applyHeightMode()
                }

                binding.paySdkAuthWebView.isVisible = true
                binding.paySdkAuthButtonStay.isVisible = false
                binding.paySdkAuthButtonExit.isVisible = false
                binding.title.titleType = TitleType.TextTitle(
                    showBackArrow = true,
                    isFullScreen = isFullScreen()
                )
            }

            else -> {}
        }
    }

    companion object
}
