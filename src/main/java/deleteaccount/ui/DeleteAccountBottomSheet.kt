/*
 * Shows the account-deletion screen inside a bottom sheet. onCreate applies a title-less
 * bottom-sheet style, and onCreateView returns a ComposeView that renders DeleteAccountScreen with
 * this sheet and the view model supplied by Koin.
 */
package deleteaccount.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.resources.StyleResources
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BottomSheetFragment

class DeleteAccountBottomSheet : BottomSheetFragment() {
    private val viewModel: DeleteAccountViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs in onCreate and not in onCreateView.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            StyleResources.bottomSheetStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            DeleteAccountScreen(this@DeleteAccountBottomSheet, viewModel)
        }
    }
}
