/*
 * Composes the debug buttons screen. ButtonsView renders the collected state and sends events to
 * handleEvent, and each side effect becomes either a toast or a back-stack pop on the hosting
 * activity.
 */
package debugmenu.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.resources.StatusMessage
import resources.showToastForActivity
import app.viewmodel.ButtonsEffect
import app.viewmodel.ButtonsState
import app.viewmodel.ReducerViewModel
import ui.compose.SystemBarsConfiguration

@Composable
internal fun ButtonsScreen(viewModel: ReducerViewModel) {
    val state by viewModel.collectAsState()
    // The cast throws unless the composition's context is a FragmentActivity, whose fragment
    // manager and toast helper the effects use.
    val activity = LocalContext.current as FragmentActivity
    ButtonsView(
        state = state,
        onEvent = viewModel::handleEvent,
    )
    viewModel.collectSideEffect {
        when (it) {
            ButtonsEffect.ShowButtonClickToast -> activity.showToastForActivity(
                StatusMessage.GreenMessage("Button pressed")
            )

            // Removes the top back-stack entry of the activity's fragment manager.
            ButtonsEffect.BackToComponents -> activity.supportFragmentManager.popBackStack()
        }
    }
    SystemBarsConfiguration()
}
