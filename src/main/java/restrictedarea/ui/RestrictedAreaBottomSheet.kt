/*
 * Fragment that shows RestrictedArea inside a modal bottom sheet. newInstance puts time into the
 * arguments bundle, the Compose content reads it back, and the close button dismisses the sheet.
 */
package restrictedarea.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import ui.base.BottomSheetFragment
import designsystem.R

class RestrictedAreaBottomSheet : BottomSheetFragment() {

    /**
     * The value is read lazily, so arguments are read only after the fragment has them.
     * requireArguments throws if the fragment was not given arguments, which creating it through
     * newInstance ensures.
     */
    private val time: Int by lazy { requireArguments().getInt(TIME) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.ModalBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        return ComposeView(ctx).apply {
            setContent { RestrictedArea(time, onCloseClick = { dismiss() }) }
        }
    }

    companion object {
        private const val TIME = "TIME"

        fun newInstance(time: Int): RestrictedAreaBottomSheet {
            return RestrictedAreaBottomSheet().apply {
                arguments = bundleOf(TIME to time)
            }
        }
    }
}
