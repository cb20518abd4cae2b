/*
 * Hosts the payment processing screen as a Compose view. The fragment's argument bundle carries a
 * bonuses amount, a redirect URL and an invoice ID. These are read lazily and handed to a
 * Koin-built BonusPaymentViewModel, and onCreateView renders ProcessingContent with the fragment
 * and that view model. Instances should come from newInstance so that the bundle holds all three
 * keys.
 */
package bonus.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import qpay.ProcessingContent
import ui.base.ConstantsFragment

class QpayProcessingContainerFragment : ConstantsFragment(), KoinComponent {
    /**
     * Throws IllegalArgumentException naming the key when the arguments are absent or the value is
     * not an Int. This first runs when the view model is created.
     */
    private val bonusesAmount: Int by lazy {
        arguments?.get(KEY_BONUSES_AMOUNT) as? Int ?: throw IllegalArgumentException(KEY_BONUSES_AMOUNT)
    }
    private val redirectUrl: String by lazy {
        arguments?.get(KEY_REDIRECT_URL) as? String ?: throw IllegalArgumentException(KEY_REDIRECT_URL)
    }
    private val invoiceId: String by lazy {
        arguments?.get(KEY_INVOICE_ID) as? String ?: throw IllegalArgumentException(KEY_INVOICE_ID)
    }
    /**
     * Koin passes these positionally, so their order must match what the view model's definition
     * expects. Lazy creation defers all three argument reads until first use.
     */
    private val viewModel by viewModel<BonusPaymentViewModel>(parameters = {
        parametersOf(bonusesAmount, redirectUrl, invoiceId)
    })

    companion object {
        fun newInstance(
            bonusesAmount: Int,
            redirectUrl: String,
            invoiceId: String
        ): QpayProcessingContainerFragment {
            val args = Bundle()
            args.putInt(KEY_BONUSES_AMOUNT, bonusesAmount)
            args.putString(KEY_REDIRECT_URL, redirectUrl)
            args.putString(KEY_INVOICE_ID, invoiceId)
            val f = QpayProcessingContainerFragment()
            f.arguments = args
            return f
        }

        private const val KEY_BONUSES_AMOUNT = "KEY_BONUSES_AMOUNT"
        private const val KEY_REDIRECT_URL = "KEY_REDIRECT_URL"
        private const val KEY_INVOICE_ID = "KEY_INVOICE_ID"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                ProcessingContent(this@QpayProcessingContainerFragment, viewModel)
            }
        }
    }
}
