/*
 * Shows the skeleton debug screen as a Fragment whose view is a ComposeView. It hands a
 * Koin-supplied SkeletonViewModel to SkeletonScreen, wrapped in AppTheme.
 */
package debugmenu.skeleton

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import skeleton.SkeletonViewModel
import ui.base.ConstantsFragment

class SkeletonFragment : ConstantsFragment() {
    /**
     * Resolved lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    private val viewModel: SkeletonViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    SkeletonScreen(viewModel = viewModel)
                }
            }
        }

    companion object {
        fun create(): SkeletonFragment = SkeletonFragment()
    }
}
