/*
 * Hosts the legal sheet as a Compose bottom-sheet fragment and gets its LegalViewModel from Koin.
 * onCreate applies the no-title bottom-sheet style and then sends CloseAction to the view model.
 * onCreateView returns a ComposeView that renders LegalSheet with this fragment and the same view
 * model.
 */
package legal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.android.ext.android.inject
import app.resources.StyleResources
import ui.base.BottomSheetFragment

class LegalBottomSheet : BottomSheetFragment() {

    private val viewModel: LegalViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, because setStyle only takes effect before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, StyleResources.bottomSheetStyle)
        viewModel.onEvent(LegalAction.CloseAction)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            LegalSheet(this@LegalBottomSheet, viewModel)
        }
    }
}
