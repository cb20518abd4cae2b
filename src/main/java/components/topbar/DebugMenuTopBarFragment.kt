/*
 * Hosts the debug top bar in a fragment whose view is a ComposeView. The view draws TopBarScreen
 * inside the app theme, using a TopBarViewModel that Koin supplies.
 */
package components.topbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.base.ConstantsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.uikit.theme.AppTheme
import app.topbar.TopBarViewModel

class DebugMenuTopBarFragment : ConstantsFragment() {

    companion object {
        fun create() = DebugMenuTopBarFragment()
    }

    /**
     * Koin resolves this lazily, scoped to this fragment.
     */
    private val viewModel by viewModel<TopBarViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    TopBarScreen(viewModel = viewModel)
                }
            }
        }
    }
}
