/*
 * Draws shapes state from the view model, forwards UI events back to it, and handles its side
 * effects. The only effect pops the hosting activity's back stack.
 */
package debugmenu.shapes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import telderio.DebugMenuEvent
import telderio.ShapesViewModel
import ui.compose.SystemBarsConfiguration

@Composable
fun ShapesScreen(viewModel: ShapesViewModel) {
    val state = viewModel.collectAsState()

    // The cast throws unless the screen is hosted by a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity

    ShapesView(
        state = state.value,
        onEvent = remember(viewModel) { { event -> viewModel.onEvent(event) } },
    )

    viewModel.collectSideEffect(
        onSideEffect = remember(activity) { { event -> handleShapeEvent(event, activity) } }
    )

    SystemBarsConfiguration()
}

/**
 * The when handles only BackToDebugMenu.
 */
private fun handleShapeEvent(effect: DebugMenuEvent, activity: FragmentActivity) {
    when (effect) {
        DebugMenuEvent.BackToDebugMenu -> activity.supportFragmentManager.popBackStack()
    }
}
