/*
 * Hosts the debug-menu buttons screen. A Koin-supplied ReducerViewModel is handed to
 * ButtonsScreen, which draws inside AppTheme in a ComposeView returned as the fragment's view.
 */
package debugmenu.buttons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import app.viewmodel.ReducerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.ConstantsFragment

class ButtonsFragment : ConstantsFragment() {

    /**
     * Built without parameters, and scoped to this fragment by Koin, so it survives configuration
     * changes.
     */
    private val viewModel by viewModel<ReducerViewModel>()

    companion object {
        // Needs no arguments, so no bundle is set.
        fun create(): ButtonsFragment {
            return ButtonsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme() {
                    ButtonsScreen(
                        viewModel,
                    )
                }
            }
        }
    }
}
