/*
 * Runs the processing step in a Compose-hosted fragment. newInstance packs the bonus amount,
 * redirect URL and order id into arguments. The lazy properties read them back, and Koin hands
 * them to PaymePollingViewModel. onCreate starts the view model only on a first creation, and
 * onCreateView passes that same view model to Screen.
 */
package payme.state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import ui.base.ConstantsFragment
import wallet.paymeprocessing.views.Screen

/**
 * Payme processing: polls the payment status after the redirect; build it through newInstance.
 */
class PaymeStateFragment : ConstantsFragment(), KoinComponent {
    /**
     * Lazy, so arguments are read on first use, after they are attached. A missing key gives 0 for
     * the Int and an empty string for the two Strings.
     */
    private val bonusAmount: Int by lazy { requireArguments().getInt(KEY_BONUS_AMOUNT) }
    private val redirectUrl: String by lazy { requireArguments().getString(KEY_REDIRECT_URL).orEmpty() }
    private val orderId: String by lazy { requireArguments().getString(KEY_ORDER_ID).orEmpty() }

    /**
     * Koin builds the view model with these three values, and reading them is what forces the lazy
     * properties.
     */
    private val viewModel by viewModel<PaymePollingViewModel>(parameters = {
        parametersOf(bonusAmount, redirectUrl, orderId)
    })

    companion object {
        fun newInstance(bonusAmount: Int, redirectUrl: String, orderId: String): PaymeStateFragment {
            val args = Bundle()
            args.putInt(KEY_BONUS_AMOUNT, bonusAmount)
            args.putString(KEY_REDIRECT_URL, redirectUrl)
            args.putString(KEY_ORDER_ID, orderId)
            val f = PaymeStateFragment()
            f.arguments = args
            return f
        }

        // These keys are shared by newInstance and the lazy readers. Changing one side alone
        // leaves the value at its default.
        private const val KEY_BONUS_AMOUNT = "KEY_BONUS_AMOUNT"
        private const val KEY_REDIRECT_URL = "KEY_REDIRECT_URL"
        private const val KEY_ORDER_ID = "KEY_ORDER_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opens the Payme wallet and polls the invoice, once per screen (not again after recreation).
        if (savedInstanceState == null) viewModel.onEvent(PaymeProcessingEvent.Start)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // A fresh ComposeView is made on each view creation. The view model outlives view and
            // configuration changes, so Screen reconnects to its current state.
            setContent { Screen(this@PaymeStateFragment, viewModel) }
        }
}
