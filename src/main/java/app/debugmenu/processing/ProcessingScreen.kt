/*
 * Connects ProcessingViewModel to the screen. Collected state drives ProcessingContent, user
 * events go back through onEvent, and navigation effects pop the fragment back stack.
 */
package app.debugmenu.processing

import store.collectEffects
import store.collectState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.processing.ComponentsNavigation
import app.processing.ProcessingViewModel
import ui.compose.SystemBarsConfiguration

@Composable
fun ProcessingScreen(viewModel: ProcessingViewModel) {
    val state by viewModel.collectState()
    // The cast throws if the composition is not hosted in a FragmentActivity; the activity is
    // needed for its fragment manager when an effect arrives.
    val activity = LocalContext.current as FragmentActivity

    ProcessingView.ProcessingContent(
        state = state,
        onEvent = viewModel::onEvent
    )
    
    viewModel.collectEffects { effect ->
        handleEffect(effect, activity)
    }

    SystemBarsConfiguration()
}

private fun handleEffect(effect: ComponentsNavigation, activity: FragmentActivity) {
    when (effect) {
        // BackToComponents is the only effect handled; popping returns to the previous back stack
        // entry.
        ComponentsNavigation.BackToComponents -> activity.supportFragmentManager.popBackStack()
    }
}
