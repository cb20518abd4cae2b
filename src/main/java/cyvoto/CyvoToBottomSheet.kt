/*
 * Hosts the trips-limit Compose content in a bottom sheet fragment. newInstance stores the toast
 * flag in the arguments, the view model reads it back when first created, and every resume asks
 * the view model to reload its data.
 */
package cyvoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.resources.ColorResources
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.BottomSheetFragment

/**
 * The trips-limit sheet; its view model takes whether it was opened from the alert toast.
 */
class CyvoToBottomSheet : BottomSheetFragment() {

    /**
     * Resolved lazily on first access; requireArguments throws unless arguments were set, as
     * newInstance does, and a missing key reads as false.
     */
    private val viewModel by viewModel<CyvoToViewModel> {
        parametersOf(requireArguments().getBoolean(KEY_SHOWN_FROM_TOAST, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, ColorResources.bottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            CyvoToSheetView(this@CyvoToBottomSheet, viewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on each resume, so the data refreshes whenever the sheet comes back to the front.
        viewModel.onEvent(CyvoToEvent.FetchDataEvent)
    }

    companion object {
        private const val KEY_SHOWN_FROM_TOAST = "KEY_SHOWN_FROM_TOAST"

        fun newInstance(isShowFromAlertToast: Boolean): CyvoToBottomSheet =
            CyvoToBottomSheet().apply { arguments = bundleOf(KEY_SHOWN_FROM_TOAST to isShowFromAlertToast) }
    }
}
