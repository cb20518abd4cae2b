/*
 * Shows the payment status sheet and turns view model output into views, toasts, navigation and
 * the activity result. onCreate gets the view model from a factory built by ServiceContainer and
 * registers it as a lifecycle observer. onViewCreated reads the default SMS app, wires the title
 * and buttons, then subscribes to every LiveData stream. Button, back and close presses go to the
 * view model, which answers through those streams. The screen ends in one of two ways:
 * finishPaymentFlow reports the close to the view model before finishing, while a resultData
 * emission sets the activity result and finishes without that report.
 */
package app.di20

import utils.ViewUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Telephony
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.payment.resources.R
import pay.databinding.PaymentResultBinding
import ru.telvolin.paysdkuikit.title.TitleType
import pay.dialog.CustomToast
import app.ui.base.SheetFragment

class PaySdkStatusFragment : SheetFragment(R.layout.payment_result) {

    private val bindingHolder: PaymentResultBinding by viewBinding { PaymentResultBinding.bind(requireView()) }

    private lateinit var viewModel: StatusViewModel
    private var smsPackage: String? = null

    private fun getBinding() = bindingHolder

    /**
     * With back enabled, a back press opens support through the view model instead of leaving;
     * otherwise it ends the flow the same way the close button does.
     */
    override fun onBackPressed() {
        if (isBackEnabled()) {
            viewModel.onHelpClick()
        } else {
            finishPaymentFlow()
        }
    }

    override fun onSheetStart() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            ServiceContainer.createServices()
        ).get(StatusViewModelImpl::class.java)
        // The cast only holds because the provider above is asked for StatusViewModelImpl; that
        // instance is what receives the lifecycle events.
        lifecycle.addObserver(viewModel as StatusViewModelImpl)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Each time it resets the screen state and adds a new status
        // subscription; the view model drops the previous one on pause.
        viewModel.onStart()
    }

    private fun bindButtons() = with(getBinding()) {
        ViewUtils.setOnClick(primaryButton) { onActionButtonClick(it) }
        ViewUtils.setOnClick(secondaryButton) { openSmsApp(it) }
    }

    private fun onActionButtonClick(view: View) {
        viewModel.onActionClick()
    }

    /**
     * Does nothing when no default SMS app is known or it has no launch intent; a failed start is
     * only printed, not rethrown.
     */
    private fun openSmsApp(view: View) {
        smsPackage?.let {
            try {
                requireActivity().packageManager.getLaunchIntentForPackage(it)?.let { intent ->
                    requireActivity().startActivity(intent)
                }
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    private fun observeViewModel() = with(viewModel) {
        getBinding().apply {
            progressVisible.observeNonNull { titleView.titleType = TitleType.ButtonTitle(it, isFullScreen()) }
            subtitleTextRes.observeNonNull { titleText.text = getString(it) }
            viewModel.subtitleText.observeNonNull {
                detailText.text = it
                detailText.isVisible = it.isNotEmpty()
            }
            descriptionText.observeNonNull {
                subtitleText.text = if (it.isNotEmpty()) {
                    getString(R.string.subtitle_status_bnpl_commission_warn_opt, it)
                } else {
                    getString(R.string.subtitle_status_bnpl_commission_warn)
                }
            }
            actionButtonTextRes.observeNonNull { primaryButton.text = getString(it) }
            // Both conditions are needed: the view model may emit true while smsPackage is null,
            // and the button then stays hidden.
            buttonVisibility.observeNonNull { secondaryButton.isVisible = !smsPackage.isNullOrEmpty() && it }
            errorMessage.observeNonNull {
                // Empty text, which onStart emits to reset the state, shows no toast.
                if (it.isNotEmpty()) {
                    CustomToast.InfoToastBuilder(requireContext())
                        .setMessage(it)
                        .build()
                        .show()
                }
            }
            finishRequested.observeNonNull { if (it) finishPaymentFlow() }
            resultData.observeNonNull {
                requireActivity().apply {
                    setResult(RESULT_ID, Intent().apply {
                        putExtra("paySdkResultMessage", it)
                    })
                }
                requireActivity().finish()
            }
        }
    }

    private fun finishPaymentFlow() {
        viewModel.onScreenClosed()
        requireActivity().finish()
    }

    private fun setupTitle() = bindingHolder.titleView.apply {
        onBackPressed = { this@PaySdkStatusFragment.onBackPressed() }
        onClosePressed = { finishPaymentFlow() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the observers are set up, so the secondary button check in observeViewModel
        // has the package name.
        smsPackage = Telephony.Sms.getDefaultSmsPackage(requireContext())
        setupTitle()
        bindButtons()
        observeViewModel()
    }

    companion object {
        private const val RESULT_ID = 399
    }
}
