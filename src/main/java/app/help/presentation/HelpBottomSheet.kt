/*
 * Shows help as a bottom sheet whose Compose content, HelpSheet, receives this fragment and a Koin
 * view model. newInstance stores a HelpArgument in the arguments bundle; helpArgument reads it
 * back on first use, and Koin passes it to the view model as a parameter. onCreate applies the
 * sheet style and sends OnScreenOpen, and that first access is what creates the view model.
 */
package app.help.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_help.api.HelpArgument
import ui.base.BottomSheetFragment

internal class HelpBottomSheet : BottomSheetFragment() {

    /**
     * Throws if the arguments lack the key, for example when the fragment is built without
     * newInstance.
     */
    private val helpArgument by lazy { requireNotNull(requireArguments().getParcelable<HelpArgument>(HELP_ARGUMENT)) }

    private val viewModel by viewModel<HelpViewModel>(parameters = { parametersOf(helpArgument) })

    companion object Companion {

        fun newInstance(argument: HelpArgument): HelpBottomSheet {
            return HelpBottomSheet().apply {
                arguments = bundleOf(
                    Companion.HELP_ARGUMENT to argument
                )
            }
        }

        // The same key writes the argument in newInstance and reads it in helpArgument.
        private const val HELP_ARGUMENT = "HELP_ARGUMENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme)
        // Runs on every onCreate, so recreating the fragment sends OnScreenOpen again.
        viewModel.onEvent(HelpEvent.OnScreenOpen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                HelpSheet(bottomSheet = this@HelpBottomSheet, viewModel = viewModel)
            }
        }
    }
}
