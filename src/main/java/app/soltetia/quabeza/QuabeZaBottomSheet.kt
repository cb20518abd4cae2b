/*
 * Hosts the city prompt as a bottom-sheet fragment whose view is a Compose tree. The fragment gets
 * its view model through Koin and passes both the view model and itself to the composable. The
 * composable renders state and sends side effects back to the fragment, which publishes results
 * and dismisses itself.
 */
package app.soltetia.quabeza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.quabeZa.QuabeZaViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.StyleResources
import ui.base.BottomSheetFragment

internal class QuabeZaBottomSheet : BottomSheetFragment() {

    /**
     * Koin's viewModel delegate creates this lazily on first access and scopes it to the fragment,
     * so it survives configuration changes.
     */
    private val viewModel by viewModel<QuabeZaViewModel>()

    override fun getTheme(): Int = StyleResources.bottomSheetTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context = context).apply {
            setContent {
                QuabeZaBottomSheet(viewModel = viewModel, bottomSheet = this@QuabeZaBottomSheet)
            }
        }
    }

    companion object
}
