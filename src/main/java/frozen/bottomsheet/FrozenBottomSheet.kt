/*
 * Hosts the frozen sheet as a fragment whose view is a Compose tree: onCreateView returns a
 * ComposeView that wraps FrozenBottomSheetScreen in AppTheme and passes it both this fragment and
 * the AutoRenewalViewModel supplied by Koin.
 */
package frozen.bottomsheet

import androidx.compose.ui.platform.ComposeView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.renewal.AutoRenewalViewModel
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BottomSheetFragment

class FrozenBottomSheet : BottomSheetFragment() {

    /**
     * Koin's lazy viewModel delegate scopes this to the fragment; it is first resolved when the
     * content is composed.
     */
    private val viewModel by viewModel<AutoRenewalViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                FrozenBottomSheetScreen(
                    fragment = this@FrozenBottomSheet,
                    viewModel = viewModel,
                )
            }
        }
    }
}
