/*
 * Hosts the wallet processing screen in Compose. The argument that newInstance stores in the
 * fragment's arguments is read back and passed through Koin into the view model. The view model
 * gets Init once, when the fragment is first created.
 */
package app.payment.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument
import ui.base.ConstantsFragment
import wallet.processing.views.ReplenishProcessingScreen

class ReplenishProcessingFragment : ConstantsFragment(), KoinComponent {

    /**
     * Read lazily, on first use in onCreate. A missing entry or one of another type yields null,
     * and that null is passed on to the view model.
     */
    private val walletArgument by lazy {
        arguments?.get("KEY_WALLET_PROCESSING_ARGUMENT") as? WalletProcessingArgument
    }

    /**
     * Koin builds the view model with walletArgument as its parameter.
     */
    private val processingViewModel: WalletProcessingViewModel by viewModel {
        parametersOf(walletArgument)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init is sent from onCreate, not onCreateView, so recreating the view alone does not send
        // it again; a recreated fragment keeps its view model and does not send it again either.
        if (savedInstanceState == null) {
            processingViewModel.handleEvent(ProcessingIntent.Init)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The screen gets both the fragment and the view model that onCreate already sent Init to.
        return ComposeView(requireContext()).apply {
            setContent {
                ReplenishProcessingScreen(this@ReplenishProcessingFragment, viewModel = processingViewModel)
            }
        }
    }

    companion object Factory {
        /**
         * The key must match the one the lazy reader uses, or the argument comes back as null.
         */
        fun newInstance(walletProcessingArgument: WalletProcessingArgument): ReplenishProcessingFragment =
            ReplenishProcessingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_WALLET_PROCESSING_ARGUMENT", walletProcessingArgument)
                }
            }
    }
}
