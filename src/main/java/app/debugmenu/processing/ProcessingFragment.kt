/*
 * Hosts the processing debug screen in a fragment whose view is a ComposeView. That view renders
 * ProcessingScreen under AppTheme, fed by a ProcessingViewModel supplied by Koin.
 */
package app.debugmenu.processing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.processing.ProcessingViewModel
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.ConstantsFragment

class ProcessingFragment : ConstantsFragment() {

    /**
     * Koin resolves this lazily on first access and scopes it to this fragment.
     */
    private val viewModel by viewModel<ProcessingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ProcessingScreen(viewModel)
                }
            }
        }
    }

    companion object {
        fun create() = ProcessingFragment()
    }
}
