/*
 * Shows the cashback payment processing screen in a ComposeView. Koin builds its view model from
 * the bonus amount that newInstance stores in the arguments. The amount is read lazily, so it is
 * available whenever the view model is first created.
 */
package cashback.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.wallet.welvirex.WelviRexProcessingScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import ui.base.ConstantsFragment

/**
 * Cashback (WelviRex) bonus payment processing; build it through newInstance.
 */
class CashbackFragment : ConstantsFragment(), KoinComponent {
    /**
     * A fragment created without newInstance reads 0, the value getInt returns for a missing key.
     */
    private val bonusAmount: Int by lazy { requireArguments().getInt(KEY_BONUS_AMOUNT) }

    private val viewModel by viewModel<CashbackPaymentViewModel>(parameters = { parametersOf(bonusAmount) })

    companion object {
        fun newInstance(bonusAmount: Int): CashbackFragment {
            val f = CashbackFragment()
            f.arguments = Bundle().apply { putInt(KEY_BONUS_AMOUNT, bonusAmount) }
            return f
        }

        private const val KEY_BONUS_AMOUNT = "KEY_BONUS_AMOUNT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The screen receives both the fragment itself and the view model.
            setContent { WelviRexProcessingScreen(this@CashbackFragment, viewModel) }
        }
}
