/*
 * Draws the skeleton screen from the view model's collected state and sends UI events back to it.
 * It pops the back stack when BackToComponents is emitted.
 */
package debugmenu.skeleton

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import skeleton.ScreenCommand
import skeleton.SkeletonViewModel
import ui.compose.SystemBarsConfiguration

@Composable
internal fun SkeletonScreen(viewModel: SkeletonViewModel) {
    val state by viewModel.collectAsState()
    // The cast throws ClassCastException unless the host context is a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity

    SkeletonView(
        state = state,
        onEvent = { event -> viewModel.onEvent(event) },
    )

    viewModel.collectSideEffect { effect ->
        when (effect) {
            ScreenCommand.BackToComponents -> activity.supportFragmentManager.popBackStack()
        }
    }

    SystemBarsConfiguration()
}
