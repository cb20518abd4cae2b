/*
 * Hosts the SMS code screen in Compose and feeds it codes read from incoming SMS through the user
 * consent flow. On creation it registers the injected receiver on the activity for SMS-retrieved
 * broadcasts, gives it a listener that launches the consent intent, and starts the consent
 * request; on destroy it unregisters that receiver. The consent result is parsed into a code and
 * sent to the view model as a code change, and back presses also go to the view model. The
 * argument passed to newInstance becomes the view model's parameter.
 */
package auth.sms

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue
import ui.base.ConstantsFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_auth.api.SmsCodeArgument
import app.sms.OtpCodeListener
import app.sms.SmsConsentReceiver
import app.sms.extractOtpCode
import app.sms.startSmsConsent

internal class SmsCodeContainerFragment : ConstantsFragment() {

    companion object {

        /**
         * The key must match the one read by smsCodeArgument, or that lookup throws.
         */
        fun newInstance(argument: SmsCodeArgument): SmsCodeContainerFragment {
            val fragment = SmsCodeContainerFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("SMS_CODE_ARGUMENT_KEY", argument)
            }
            return fragment
        }
    }

    /**
     * Throws when arguments are absent or hold another type under the key; first read when the
     * view model is created.
     */
    private val smsCodeArgument by lazy {
        arguments?.get("SMS_CODE_ARGUMENT_KEY") as? SmsCodeArgument
            ?: throw IllegalArgumentException("SMS_CODE_ARGUMENT_KEY")
    }

    private val smsRetriever: SmsConsentReceiver by inject()

    private val viewModel: SmsCodeViewModel by viewModel { parametersOf(smsCodeArgument) }

    // Passes the one-time code from the SMS user consent result to the view model.
    private val consentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.extractOtpCode { code ->
                viewModel.handleEvent(SmsCodeAction.OnCodeChanged(TextFieldValue(code)))
            }
        }

    /**
     * Enabled from the start, so while the view lives, back presses go only to the view model and
     * not to default handling.
     */
    private fun createBackPressCallback(): OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.handleEvent(SmsCodeAction.OnBackClicked)
            }
        }

    private fun startSmsRetriever() {
        // From API 33 an export flag is required; the broadcast permission admits only senders
        // holding SmsRetriever.SEND_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(
                smsRetriever,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(
                smsRetriever,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
        // Consent intents reach the launcher only through this listener; a failed launch is
        // swallowed, so no code is filled in automatically.
        smsRetriever.listener = object : OtpCodeListener {
            override fun onConsentIntent(consentIntent: Intent) {
                runCatching { consentLauncher.launch(consentIntent) }
            }
        }
        // Called only after the receiver and listener are set, so a result delivered to the
        // receiver can reach the launcher.
        startSmsConsent(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than per view, pairing with the single unregister in
        // onDestroy.
        startSmsRetriever()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(context = requireContext()).apply {
            setContent {
                SmsCodeScreen(viewModel)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Swallows failures such as the receiver not being registered or the fragment no longer
        // being attached.
        runCatching { requireActivity().unregisterReceiver(smsRetriever) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed with the view and added again
        // when it is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            createBackPressCallback()
        )
    }
}
