/*
 * Hosts the get-pb sheet as a bottom sheet fragment whose Compose content is driven by a
 * presenter. newInstance stores the argument in the arguments bundle under a fixed key. The lazy
 * property reads it back, and the presenter is created with that value as its parameter.
 */
package getpb.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.elmevel.Styles
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_main_screen.get_pb_sheet.api.entity.SollaTraArgument
import ui.base.BottomSheetFragment

class GetPbBottomSheet : BottomSheetFragment() {
    /**
     * Null if there is no bundle or the value under the key is not a SollaTraArgument; the key
     * must match the one newInstance writes.
     */
    private val argument by lazy {
        arguments
            ?.get("NEAREST_GARTETRO") as? SollaTraArgument
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created.
        setStyle(STYLE_NO_TITLE, Styles.pbSheetTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }

    private val viewModel: NearestSollaTraPresenter by viewModel {
        parametersOf(
            argument
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            GetPbScreen(
                viewModel,
                this@GetPbBottomSheet)
        }
    }

    companion object {
        fun newInstance(argument: SollaTraArgument): GetPbBottomSheet {
            val fragment = GetPbBottomSheet()
            fragment.arguments = bundleOf("NEAREST_GARTETRO" to argument)
            return fragment
        }
    }
}
