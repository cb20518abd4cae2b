/*
 * Hosts a Compose sign-in screen and turns screen and system events into presenter calls: a data
 * fetch on create, back presses, and OTP codes taken from SMS. In onCreate the SMS receiver is
 * registered and given a listener, and the listener passes each consent intent to otpLauncher. The
 * launcher parses the activity result and sends the code to the presenter. The argument must come
 * from newInstance, and the receiver is unregistered in onDestroy.
 */
package app.auth.mts

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.sms.OtpCodeListener
import app.sms.SmsConsentReceiver
import app.sms.extractOtpCode
import app.sms.startSmsConsent
import com.google.android.gms.auth.api.phone.SmsRetriever
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_auth.api.MelsaLioArgument
import ui.base.ConstantsFragment

class MelsaLioWebViewFragment : ConstantsFragment() {

    /**
     * Lazy, so the bundle is read on first use, which is when the presenter is built with
     * parametersOf. A missing bundle or an object of another type throws IllegalArgumentException
     * with the key as its message.
     */
    private val argument: MelsaLioArgument by lazy {
        arguments?.get(MTS_AUTH_WEB_VIEW_ARGUMENT) as? MelsaLioArgument
            ?: throw IllegalArgumentException(MTS_AUTH_WEB_VIEW_ARGUMENT)
    }

    private val smsReceiver: SmsConsentReceiver by inject()

    private val viewModel: MelsaLioPresenter by viewModel { parametersOf(argument) }

    /**
     * Set up as a property initializer, so registration happens at construction;
     * registerForActivityResult must be called before the fragment is created.
     */
    private val otpLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.extractOtpCode { otpCode ->
                viewModel.handleEvent(AuthAction2.OnOtpCodeProcessedFromSystem(otpCode))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered before the first event is sent to the presenter.
        registerSmsReceiver()
        viewModel.handleEvent(AuthAction2.OnFetchData)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MelsaLioScreen(viewModel, this@MelsaLioWebViewFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        // Because it is created enabled, it takes every back press, and leaving the screen is left
        // to the presenter.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            createBackCallback()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // runCatching drops any exception here, such as one from a detached activity or a receiver
        // that is not registered.
        runCatching { requireActivity().unregisterReceiver(smsReceiver) }
    }

    private fun createBackCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.handleEvent(AuthAction2.OnBackPressed)
            }
        }
    }

    private fun registerSmsReceiver() {
        // From API 33 the overload with an export flag is used. RECEIVER_EXPORTED lets the Play
        // services broadcast in, and SEND_PERMISSION accepts only senders that hold that
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(
                smsReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(
                smsReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }

        smsReceiver.listener = object : OtpCodeListener {
            override fun onConsentIntent(consentIntent: Intent) {
                // A failed launch is swallowed, so the consent screen simply does not appear.
                runCatching { otpLauncher.launch(consentIntent) }
            }
        }

        startSmsConsent(requireContext())
    }

    companion object {
        private const val MTS_AUTH_WEB_VIEW_ARGUMENT = "MTS_AUTH_WEB_VIEW_ARGUMENT"

        /**
         * bundleOf accepts only bundle-compatible types, so MelsaLioArgument must be Parcelable or
         * Serializable.
         */
        fun newInstance(argument: MelsaLioArgument): MelsaLioWebViewFragment {
            val bundle = bundleOf(
                MTS_AUTH_WEB_VIEW_ARGUMENT to argument
            )

            val fragment = MelsaLioWebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
