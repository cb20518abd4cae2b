/*
 * Hosts the typography preview screen as a fragment by building a Compose view wrapped in AppTheme
 * and passing it a view model obtained from Koin.
 */
package debugmenu.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import typography2.TypographyViewModel
import ui.base.ConstantsFragment

class TypographyFragment : ConstantsFragment() {
    /**
     * Resolved lazily, so the Koin lookup first happens when the composition reads it.
     */
    private val viewModel by viewModel<TypographyViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    TypographyScreen(viewModel = viewModel)
                }
            }
        }
    }

    companion object {
        fun create() = TypographyFragment()
    }
}
