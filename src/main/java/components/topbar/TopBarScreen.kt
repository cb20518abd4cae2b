/*
 * Draws the top bar from the view model's state and passes user events back to it. One-shot
 * effects become activity actions, either popping the back stack or showing a toast.
 */
package components.topbar

import store.collectEffects
import store.collectState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.resources.StatusMessage
import resources.showToastForActivity
import app.topbar.TopBarEffect
import app.topbar.TopBarViewModel

@Composable
fun TopBarScreen(
    viewModel: TopBarViewModel
) {
    val state by viewModel.collectState()

    // This cast fails if the screen is hosted outside a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity

    TopBarView(state = state) { viewModel.onEvent(it) }

    viewModel.collectSideEffect { effect ->
        handleEffect(effect, activity)
    }
}

private fun handleEffect(effect: TopBarEffect, activity: FragmentActivity) {
    when (effect) {
        TopBarEffect.BackToComponents -> activity.supportFragmentManager.popBackStack()
        TopBarEffect.ShowToast -> {
            activity.showToastForActivity(StatusMessage.GreenMessage("Button pressed"))
        }
    }
}
