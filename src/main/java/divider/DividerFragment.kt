/*
 * Hosts the divider sample screen in a fragment by returning a ComposeView that renders
 * DividerScreen inside AppTheme. The screen gets a ComponentsViewModel from Koin.
 */
package divider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.base.ConstantsFragment
import app.components.events.ComponentsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.uikit.theme.AppTheme

class DividerFragment : ConstantsFragment() {

   /**
    * Koin's viewModel delegate scopes this instance to the fragment and resolves it lazily, on
    * first access inside setContent.
    */
   private val viewModel: ComponentsViewModel by viewModel()

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      return ComposeView(requireContext()).apply {
         setContent {
            AppTheme {
               DividerScreen(viewModel = viewModel)
            }
         }
      }
   }

   companion object {
      /**
       * The factory passes no arguments, so the fragment gets no bundle to read.
       */
      fun create(): DividerFragment =
         DividerFragment()
   }
}
