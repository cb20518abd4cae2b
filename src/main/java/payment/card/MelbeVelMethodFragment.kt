/*
 * Hosts a Compose payment-method screen in a fragment and passes outside results to a shared view
 * model as PaymentEvent values. Koin builds the view model from the bundled argument and the
 * activity-result launcher. Launcher callbacks and fragment-result listeners both feed events into
 * that view model. onCreate asks for data and registers listeners, and onResume asks for a state
 * refresh each time the screen comes back.
 */
package payment.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.screen2.ObvoVikResult
import app.screen2.PayResultType
import app.elrinia.PaymentEvent
import app.elrinia.PaymentMethodsViewModel
import app.uikit.theme.AppTheme
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import ru.telvolin.paysdk.PayResultContract
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument
import melbevel.widget.MelbeVelMethodScreen
import ui.base.ConstantsFragment

class MelbeVelMethodFragment : ConstantsFragment(), KoinComponent {

    private val paymentMethods: PaymentMethodsArgument by lazy {
        // Throws IllegalStateException, with the key as its message, when the bundle lacks this
        // entry or holds another type; the lazy read happens on first view model creation.
        requireNotNull(arguments?.get(PAYMENT_METHODS_KEY) as? PaymentMethodsArgument) { PAYMENT_METHODS_KEY }
    }

    /**
     * Registration must happen before the fragment starts, which a field initializer satisfies.
     */
    private val paymentResultLauncher = registerForActivityResult(PayResultContract()) { result ->
        handlePaymentResult(result)
    }

    /**
     * First accessed in onCreate, so the view model and its arguments are resolved there.
     */
    private val viewModel: PaymentMethodsViewModel by viewModel {
        parametersOf(paymentMethods, paymentResultLauncher)
    }

    /**
     * Success and error both open the processing screen before sending a result code, while cancel
     * only sends "cancel"; an error with no details gives an empty message.
     */
    private fun handlePaymentResult(result: ObvoVikResult) {
        when(result.resultType) {
            PayResultType.PAY_SUCCESS -> {
                viewModel.handleEvent(PaymentEvent.OnOpenObvoVikProcessingScreen(
                    ObvoVikBindingState.Process
                ))
                viewModel.handleEvent(PaymentEvent.OnObvoVikResultReceived("success"))
            }
            PayResultType.PAY_ERROR -> {
                viewModel.handleEvent(PaymentEvent.OnOpenObvoVikProcessingScreen(
                    ObvoVikBindingState.Error(result.error?.errorMessage ?: "")
                ))
                viewModel.handleEvent(PaymentEvent.OnObvoVikResultReceived("error"))
            }
            PayResultType.PAY_USER_CANCEL -> {
                viewModel.handleEvent(PaymentEvent.OnObvoVikResultReceived("cancel"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.handleEvent(PaymentEvent.OnFetchData)
        registerResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    MelbeVelMethodScreen(
                        viewModel,
                        this@MelbeVelMethodFragment
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.handleEvent(PaymentEvent.OnUpdateState)
    }

    private fun registerResultListeners() {
        // Using this fragment as lifecycle owner keeps these listeners active only while it is
        // started; the first two keys both lead to OnCardBind.
        requireActivity().supportFragmentManager.setFragmentResultListener("ACQUIRING_BANK_SUCCESS_RESULT", this) { _, _ ->
            viewModel.handleEvent(PaymentEvent.OnCardBind)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("mts_pay_result", this) { _, _ ->
            viewModel.handleEvent(PaymentEvent.OnCardBind)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("MTS_PAY_WIDGET_RESULT", this) { _, _ ->
            viewModel.handleEvent(PaymentEvent.OnBackClick)
        }
    }

    companion object {

        private const val PAYMENT_METHODS_KEY = "PAYMENT_METHODS_KEY"

        /**
         * Arguments stored here are what the lazy paymentMethods later reads.
         */
        fun newInstance(paymentMethods: PaymentMethodsArgument) =
            MelbeVelMethodFragment().apply {
                arguments = bundleOf(PAYMENT_METHODS_KEY to paymentMethods)
            }
    }
}
