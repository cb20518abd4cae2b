/*
 * Hosts the debug-menu shapes screen inside a fragment by returning a ComposeView themed with
 * AppTheme.
 */
package debugmenu.shapes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import telderio.ShapesViewModel
import ui.base.ConstantsFragment

class ShapesFragment : ConstantsFragment() {

    /**
     * Koin resolves this lazily on first access, scoped to this fragment.
     */
    private val viewModel: ShapesViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ShapesScreen(viewModel)
                }
            }
        }

    companion object {

        /**
         * Static factory, so callers never construct the fragment directly.
         */
        fun create(): ShapesFragment = ShapesFragment()

    }
}
