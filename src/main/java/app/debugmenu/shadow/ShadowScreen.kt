/*
 * Renders the shadow debug screen from the view model's state and sends UI actions back to it. Its
 * one navigation side effect pops the fragment back stack.
 */
package app.debugmenu.shadow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import shadow.ShadowNavigation
import shadow.ShadowViewModel
import ui.compose.SystemBarsConfiguration

@Composable
fun ShadowScreen(viewModel: ShadowViewModel) {
    val state by viewModel.collectAsState()
    // The cast assumes a FragmentActivity host; any other context throws ClassCastException.
    val activity = LocalContext.current as FragmentActivity

    ShadowView(
        state = state,
        onAction = viewModel::onEvent,
    )

    viewModel.collectSideEffect { navigation ->
        when (navigation) {
            ShadowNavigation.BackToComponents -> activity.supportFragmentManager.popBackStack()
        }
    }

    SystemBarsConfiguration()
}
