/*
 * Hosts the shadow debug screen in a fragment whose view is a ComposeView. The ShadowViewModel
 * comes from Koin and is passed to ShadowScreen inside AppTheme.
 */
package app.debugmenu.shadow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import shadow.ShadowViewModel
import ui.base.ConstantsFragment

class ShadowFragment : ConstantsFragment() {
    /**
     * Koin's viewModel delegate resolves this lazily on first access and scopes it to this
     * fragment, so it survives configuration changes.
     */
    private val viewModel by viewModel<ShadowViewModel>()

    companion object {
        fun newInstance(): ShadowFragment = ShadowFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ShadowScreen(viewModel = viewModel)
                }
            }
        }
}
