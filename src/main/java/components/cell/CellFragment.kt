/*
 * Hosts the cell component screen: the fragment creates a Compose view that renders CellScreen
 * inside AppTheme, backed by one Koin-provided EventViewModel.
 */
package components.cell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.settings.ui.EventViewModel
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.ConstantsFragment

internal class CellFragment : ConstantsFragment() {
    companion object Factory {
        fun create(): CellFragment = CellFragment()
    }

    /**
     * Koin resolves this lazily on first access and scopes it to this fragment's lifecycle.
     */
    private val viewModel: EventViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is not attached.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    CellScreen(viewModel)
                }
            }
        }
    }
}
