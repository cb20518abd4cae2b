/*
 * Connects ComponentsViewModel to DividerView. Collected state is passed down, view events go to
 * onViewEvent, and a BackToComponents effect pops the activity's fragment back stack.
 */
package divider

import store.collectEffects
import store.collectState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.components.events.ComponentsViewModel
import app.components.events.NavigationEvent
import ui.compose.SystemBarsConfiguration

@Composable
fun DividerScreen(viewModel: ComponentsViewModel) {
   val state = viewModel.collectState()
   // The cast requires a FragmentActivity host context; any other context throws
   // ClassCastException.
   val activity = LocalContext.current as FragmentActivity

   DividerView(
      state = state.value,
      onEvent = viewModel::onViewEvent
   )

   viewModel.collectEffects {
      when (it) {
         NavigationEvent.BackToComponents ->
            activity.supportFragmentManager.popBackStack()
      }
   }

   SystemBarsConfiguration()
}
