/*
 * Hosts a Compose-built bottom sheet. It applies the sheet theme and returns a ComposeView that
 * passes the fragment and its Koin-provided view model to DraveRioSheetView. On every resume, it
 * asks the view model to fetch data.
 */
package draverio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.resources.ColorResources
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BottomSheetFragment

class DraveRioBottomSheet : BottomSheetFragment() {

    private val viewModel by viewModel<RentRestrictionsViewModel>()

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
            DraveRioSheetView(
                this@DraveRioBottomSheet,
                viewModel
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Running this on every resume, not only on creation, refetches each time the sheet
        // returns to the foreground.
        viewModel.handleEvent(SheetEvent.OnFetchData)
    }
}
