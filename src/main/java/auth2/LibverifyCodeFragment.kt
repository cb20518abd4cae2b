/*
 * Shows the SMS code entry screen for a phone number passed in the arguments and tries to fill in
 * the code from an incoming SMS. The receiver is registered on the activity in onCreate and
 * unregistered in onDestroy. When the receiver reports a consent intent, the fragment launches it,
 * and any code extracted from the result goes to the view model as if the user had typed it. A
 * back press sends an Idle event instead of leaving the screen.
 */
package auth2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue

import app.fragment.callbacks.FragmentManagerListener
import app.sms.OtpCodeListener
import app.sms.SmsConsentReceiver
import app.sms.extractOtpCode
import app.sms.startSmsConsent

import com.google.android.gms.auth.api.phone.SmsRetriever

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import ui.base.ConstantsFragment

class LibverifyCodeFragment : ConstantsFragment() {

    /**
     * Read lazily; it throws IllegalArgumentException naming the key if the argument is missing or
     * is not a String. A fragment built without newInstance therefore fails only when the view
     * model is first created.
     */
    private val phoneKey: String by lazy {
        arguments?.get(LIBVERIFY_CODE_PHONE_KEY) as? String ?: throw IllegalArgumentException(LIBVERIFY_CODE_PHONE_KEY)
    }

    private val smsHelper: SmsConsentReceiver by inject()

    private val client: FragmentManagerListener by inject()

    private val viewModel: PhoneVerificationViewModel by viewModel(
        parameters = ::createPhoneKeyProvider,
    )

    /**
     * Registered in a field initializer, so registerForActivityResult is called before the
     * fragment is created, as that API requires.
     */
    private val consentLauncher = registerForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        handleConsentResult(result)
    }

    private fun createBackCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback is enabled from the start, so back is consumed here and turned into
                // a view model event instead of popping the fragment.
                viewModel.handleEvent(ContentEvent.Idle)
            }
        }
    }

    private fun handleConsentResult(result: ActivityResult) {
        result.extractOtpCode { otpCode ->
            submitOtpCode(otpCode)
        }
    }

    private fun submitOtpCode(otpCode: String) {
        // A TextFieldValue built from text alone places the selection at index 0.
        viewModel.handleEvent(ContentEvent.OnCodeChanged(TextFieldValue(otpCode)))
    }

    // Registers the SMS receiver and starts waiting for the user's consent
    private fun startSmsRetriever() {
        // From API 33 registerReceiver takes an export flag. RECEIVER_EXPORTED lets the broadcast
        // from outside the app arrive, while SEND_PERMISSION accepts only senders holding that
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(
                smsHelper,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED,
            )
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            requireActivity().registerReceiver(
                smsHelper,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
            )
        }

        // The listener is set after registration, and any exception thrown while launching the
        // consent intent is swallowed.
        smsHelper.listener = object : OtpCodeListener {
            override fun onConsentIntent(consentIntent: Intent) {
                runCatching { consentLauncher.launch(consentIntent) }
            }
        }

        startSmsConsent(requireContext())
    }

    private fun createPhoneKeyProvider(): ParametersHolder {
        return parametersOf(phoneKey)
    }

    companion object {
        private const val LIBVERIFY_CODE_PHONE_KEY = "LIBVERIFY_CODE_PHONE_KEY"

        /**
         * The phone travels in the arguments Bundle, so it is available again after the fragment
         * is recreated.
         */
        fun newInstance(phone: String): LibverifyCodeFragment {
            return LibverifyCodeFragment().apply {
                arguments = Bundle().apply { putString(LIBVERIFY_CODE_PHONE_KEY, phone) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startSmsRetriever()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                EnterSmsCodeScreen(
                    viewModel = viewModel,
                    mainScreenRouter = client,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed together with the view instead of
        // piling up each time the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, createBackCallback())
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered, and requireActivity throws
        // without an activity; runCatching ignores both.
        runCatching { requireActivity().unregisterReceiver(smsHelper) }
    }
}
