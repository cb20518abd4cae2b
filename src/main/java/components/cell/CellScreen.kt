/*
 * Renders the cell screen from the view model's state and forwards UI events back to it. One-off
 * effects become toasts or a back-stack pop.
 */
package components.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.resources.StatusMessage
import resources.showToastForActivity
import app.settings.ui.EventViewModel
import app.settings.ui.SettingsEffect
import ui.compose.SystemBarsConfiguration

@Composable
internal fun CellScreen(viewModel: EventViewModel) {
    val state by viewModel.collectAsState()
    // This throws ClassCastException if the composable is hosted outside a FragmentActivity, which
    // the toasts and the fragment manager need.
    val activity = LocalContext.current as FragmentActivity

    CellView(
        state = state,
        onEvent = viewModel::handleEvent
    )

    viewModel.collectSideEffect {
        when (it) {
            SettingsEffect.ShowButtonClickToast -> activity.showToastForActivity(StatusMessage.GreenMessage("Button pressed"))
            // Pops the host activity's fragment back stack, returning to the previous screen.
            SettingsEffect.BackToComponents -> activity.supportFragmentManager.popBackStack()
            SettingsEffect.ShowCellClickToast -> activity.showToastForActivity(StatusMessage.RedMessage("Cell pressed"))
        }
    }

    SystemBarsConfiguration()
}
