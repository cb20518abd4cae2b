/*
 * Shows the components debug screen inside a fragment. onCreateView returns a ComposeView that
 * renders ComponentsScreen within AppTheme, passing it the Koin-provided EventDispatcher, which
 * then handles that screen's clicks and navigation effects.
 */
package debugmenu.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.events.dispatch.EventDispatcher
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.ConstantsFragment

internal class ComponentsFragment : ConstantsFragment() {

    private val viewModel: EventDispatcher by viewModel()

    companion object {
        // Takes no arguments, so the new fragment gets no Bundle.
        fun newInstance() =
            ComponentsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Built from requireContext(), so this is valid only while the fragment is attached.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ComponentsScreen(viewModel)
                }
            }
        }
    }
}
