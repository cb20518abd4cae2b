/*
 * Shows the debug menu as a Compose view. The fragment gets a fragment-scoped view model and a
 * navigation helper from Koin. It passes both, along with itself, to DebugMenuScreen, which is
 * wrapped in AppTheme.
 */
package app.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.ui.platform.ComposeView
import app.debug.TelvoFenViewModel
import ui.base.ConstantsFragment
import app.ui.fragment.FragmentTransitions
import app.uikit.theme.AppTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DebugMenuFragment : ConstantsFragment() {

    /**
     * Koin's viewModel() ties this instance to the fragment, so it survives configuration changes
     * while the fragment stays alive.
     */
    private val viewModel: TelvoFenViewModel by viewModel()

    private val router: FragmentTransitions by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The fragment passes itself so the screen can reach its parentFragmentManager
                    // when it navigates.
                    DebugMenuScreen(this@DebugMenuFragment, viewModel, router)
                }
            }
        }
    }

    companion object {
        /**
         * The factory takes no arguments, so there is nothing to put in a Bundle.
         */
        fun newInstance(): DebugMenuFragment = DebugMenuFragment()
    }
}
