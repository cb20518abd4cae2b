/*
 * Hosts the payment screen as a Compose view inside a fragment. newInstance puts a PayType in the
 * arguments bundle, and the lazy payTypeArg reads it back. createPayConfig passes that value, or
 * Debt when it is absent, as the Koin parameter that builds the PayPresenter. onCreateView renders
 * PayScreen inside AppTheme with the fragment and that presenter.
 */
package pay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import paystate.PayPresenter
import pay.view.PayScreen
import ru.altavan.feature_pay.api.PayType
import ui.base.ConstantsFragment

class PayContainerFragment : ConstantsFragment(), KoinComponent {

    private val payTypeArg: PayType? by lazy {
        // Yields null when there are no arguments or the stored value is not a PayType.
        arguments?.get(PAY_ARGUMENT) as? PayType
    }

    private val viewModel: PayPresenter by viewModel(
        parameters = { createPayConfig() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                PayScreen(
                    fragment = this@PayContainerFragment,
                    viewModel = viewModel
                )
            }
        }
    }

    private fun createPayConfig(): ParametersHolder {
        // For example, a fragment built without newInstance gets a presenter configured for Debt.
        return parametersOf(payTypeArg ?: PayType.Debt)
    }

    companion object {

        private const val PAY_ARGUMENT = "pay argument"

        fun newInstance(payType: PayType): PayContainerFragment {
            val fr = PayContainerFragment()
            val args = Bundle()
            args.putParcelable(PAY_ARGUMENT, payType)
            fr.arguments = args
            return fr
        }
    }
}
