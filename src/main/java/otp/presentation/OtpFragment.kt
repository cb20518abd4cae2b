/*
 * Runs the one-time-code step of a payment sheet, where the user types or receives a code and the
 * outcome goes back to the hosting activity. Callbacks on the code input call the view model, and
 * LiveData observers push timer, loading, error and prefill state back into the input. An SMS
 * consent receiver is registered between onStart and onStop. It passes each consent intent to a
 * launcher, and that launcher's result hands the SMS text to the view model. Views are bound in
 * onViewCreated before setup and observers run, because both read the lateinit view fields.
 */
package otp.presentation

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.checkout.AutoPaymentInteractor
import app.checkout.AutoPaymentOtpRepositoryImpl
import app.checkout.RefillCheckerImpl
import app.checkout.ResultMessageFactoryImpl
import app.payment.resources.IntIdsSetFive
import app.payment.resources.IntIdsSetFour
import app.payment.resources.IntIdsSetSeven
import app.payment.utils.getErrorMessage
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.sms.OtpCodeListener
import app.sms.SmsConsentReceiver
import pay.dialog.CustomToast
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.PaySdkUIKitOTPInputView2
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

/**
 * Number of characters the code input is configured for in setupOtpView.
 */
private const val CODE_LENGTH = 5

/**
 * Result code set on the hosting activity when a final result is published, just before that
 * activity finishes.
 */
private const val PAY_SDK_RESULT_CODE = 399

/**
 * Intent extra key under which the final result is placed.
 */
private const val KEY_PAY_SDK_RESULT_MESSAGE = "paySdkResultMessage"

internal class OtpFragment : SheetFragment(IntIdsSetFive.otpFragment) {

    private lateinit var viewModel: OtpViewModel

    private lateinit var otpView: PaySdkUIKitOTPInputView2
    private lateinit var titleView: PaySdkUIKitViewTitle

    // Launches the SMS user-consent intent handed over by the receiver
    private val smsReceiver = SmsConsentReceiver().apply { listener = object : OtpCodeListener { override fun onConsentIntent(consentIntent: Intent) = consentLauncher.launch(consentIntent) } }
    /**
     * Registered as a field initializer because an activity-result launcher has to be registered
     * before the fragment is created; a successful result goes to onConsentResult.
     */
    private var consentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onConsentResult(it) }

    private fun observeResult() {
        // Every final result ends the screen: it becomes the activity result and the activity
        // finishes, so the caller reads the message from the extra.
        viewModel.result.observeNonNull { result ->
            requireActivity().apply {
                setResult(
                    PAY_SDK_RESULT_CODE,
                    Intent().apply { putExtra(KEY_PAY_SDK_RESULT_MESSAGE, result) }
                )
                finish()
            }
        }
    }

    private fun observeViewState() {
        viewModel.timeLeft.observeNonNull { otpView.setTimeLeft(it) }
        viewModel.otpCode.observeNonNull { otpView.configure(it) }
        viewModel.isLoading.observeNonNull { otpView.setInProgress(it) }
        // Only a true value resets entry; false leaves the current input untouched.
        viewModel.resendAvailable.observeNonNull { if (it) otpView.restartCodeEntry() }
        viewModel.errorMessage.observeNonNull { otpView.showError(it.getErrorMessage()) }
        viewModel.prefilledCode.observeNonNull { otpView.setCode(it) }
        viewModel.error.observeNonNull {
            CustomToast.ErrorToastBuilder(requireContext())
                .setMessage(it.getErrorMessage())
                .build()
                .show()
        }
        // A successful resend starts a new consent listen so the newly sent SMS can be offered,
        // then confirms with a toast; unsuccessful results do nothing here.
        viewModel.consentState.observeNonNull {
            if (it.isSuccess) {
                startSmsUserConsent()
                CustomToast.SuccessToastBuilder(requireContext())
                    .setMessage(getString(IntIdsSetSeven.resendSuccessMessage))
                    .build()
                    .show()
            }
        }
    }

    private fun setupOtpView() {
        otpView.run {
            configure(codeLength = CODE_LENGTH)
            onCodeEntryCompleted = { viewModel.submitCode(it) }
            onTimerFinished = {}
            onResendCodeClick = { viewModel.resendCode() }
        }
    }

    private fun startSmsUserConsent() {
        // A null sender means the consent prompt is not limited to one phone number.
        SmsRetriever.getClient(requireContext())
            .startSmsUserConsent(null)
    }

    private fun onConsentResult(result: ActivityResult) {
        // A denied or cancelled prompt, or a result without the message extra, is dropped without
        // reaching the view model.
        if (result.resultCode == Activity.RESULT_OK) {
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            message?.let { viewModel.onSmsReceived(it) }
        }
    }

    override fun onSheetStart() {
        titleView.titleType = TitleType.TextTitle(
            titleText = getString(IntIdsSetSeven.otpTitle),
            showBackArrow = true,
            titleGravity = Gravity.CENTER,
            isFullScreen = isFullScreen()
        )
        titleView.onBackPressed = { onBackPressed() }
        // Close always cancels the flow before finishing, whereas back may only step back.
        titleView.onClosePressed = {
            viewModel.cancelFlow()
            requireActivity().finish()
        }
    }

    override fun getHeightMode(): ScreenMode = PaySdk.getScreenMode()

    override fun onBackPressed() {
        // When back is allowed the view model steps back within the flow; otherwise back acts like
        // close.
        when (isBackEnabled()) {
            true -> viewModel.goBack()
            false -> {
                viewModel.cancelFlow()
                requireActivity().finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = PaySdk.getInstance().getSdkComponent()
        val paySdkConfig = PaySdk.getInstance().getConfig()
        val paySdkApiService = PaySdk.getInstance().getApiService()
        val paySession = PaySdk.getInstance().getPaySession()
        // Assembled from the SDK singleton's component, config, API service and session;
        // ViewModelProvider keeps the instance across configuration changes.
        viewModel = ViewModelProvider(
            this, ResultViewModelFactory.createViewModel(
                otpUseCase = AutoPaymentOtpRepositoryImpl(paySdkConfig, component),
                resultMessageUseCase = ResultMessageFactoryImpl(component),
                successResultScreenVisible = RefillCheckerImpl(component),
                analyticsUseCase = paySession,
                shareDataRepository = component,
                autoPaymentRegisterUseCase = AutoPaymentInteractor(paySdkConfig, component),
                metricPushEvent = paySdkApiService
            )
        ).get(OtpViewModel2::class.java).also {
            // Added as a lifecycle observer, so it also gets this fragment's lifecycle events
            // besides the explicit onResume and onPause calls.
            lifecycle.addObserver(it)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground restarts the view model and clears the input, so the code
        // is entered again.
        viewModel.onStart()
        otpView.restartCodeEntry()
    }

    override fun onStart() {
        super.onStart()
        // Accepts only broadcasts from senders holding the SMS retriever send permission; paired
        // with the unregister in onStop.
        ContextCompat.registerReceiver(
            requireContext(),
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED,
        )
        startSmsUserConsent()
    }

    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(smsReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        // Both views must be bound before setupOtpView and the observers, which touch them and
        // would throw on an unset lateinit field.
        otpView = view.findViewById(IntIdsSetFour.otpInputView)
        titleView = view.findViewById(IntIdsSetFour.titleView)
        setupOtpView()
        observeViewState()
        observeResult()
    }

    internal companion object
}
