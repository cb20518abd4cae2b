/*
 * Shows a bottom sheet whose Compose content is driven by a view model created from a bundled
 * argument. newInstance stores the argument in the fragment bundle. The lazy property reads it
 * back and hands it to the view model through Koin parameters. Any dismissal of the dialog then
 * reports a close event to that view model.
 */
package telsatia.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_main_screen.pb_promo.api.entity.SollaTraArgument
import ui.base.BottomSheetFragment

internal class TelsaTiaBottomSheet : BottomSheetFragment() {

    /**
     * Lazy, so the bundle is read only on first use, after newInstance has set it; the safe cast
     * yields null if the key is absent or holds another type.
     */
    private val argument: SollaTraArgument? by lazy {
        arguments?.get(NEAREST_GARTETRO_KEY) as? SollaTraArgument
    }
    /**
     * The possibly null argument is passed as the view model's creation parameter.
     */
    private val viewModel: TelsaTiaViewModel by viewModel { parametersOf(argument) }

    companion object {
        private const val NEAREST_GARTETRO_KEY = "NEAREST_GARTETRO"
        fun newInstance(argument: SollaTraArgument): TelsaTiaBottomSheet {
            return TelsaTiaBottomSheet().apply {
                arguments = bundleOf(NEAREST_GARTETRO_KEY to argument)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the base class ever returns a dialog that is not a BottomSheetDialog.
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                TelsaTiaScreen(viewModel, this@TelsaTiaBottomSheet)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the one triggered by the CloseSheet side effect.
        viewModel.handleEvent(TelsaTiaEvent.OnCloseClick)
    }
}
