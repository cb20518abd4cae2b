/*
 * Hosts the receipt Compose screen in a bottom sheet. newInstance stores an OperationView in the
 * arguments, which is read lazily and passed to the Koin-built ReceiptPresenter. The view is a
 * ComposeView that renders ObvimexScreen with this fragment and that presenter.
 */
package receipt.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView
import ui.base.BottomSheetFragment
import wallet.obvimex.ObvimexScreen
import app.resources.StyleResources

class ObvimexBottomSheet : BottomSheetFragment() {

    private val operationView: OperationView? by lazy {
        // Yields null when arguments are absent or hold a different type, and the presenter then
        // receives null.
        arguments?.get(OPERATION_VIEW) as? OperationView
    }

    private val viewModel: ReceiptPresenter by viewModel { parametersOf(operationView) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here so that it applies before the dialog is created.
        setStyle(STYLE_NO_TITLE, StyleResources.bottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            setContent {
                ObvimexScreen(
                    this@ObvimexBottomSheet,
                    viewModel
                )
            }
        }
    }

    companion object Factory {
        fun newInstance(operationView: OperationView): ObvimexBottomSheet {
            return ObvimexBottomSheet().apply {
                arguments = bundleOf(
                    OPERATION_VIEW to operationView
                )
            }
        }

        private const val OPERATION_VIEW = "OPERATION_VIEW"
    }
}
