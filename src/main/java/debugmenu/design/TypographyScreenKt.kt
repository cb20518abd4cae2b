/*
 * Connects the view model to the view: state arrives as Compose state, events go back through
 * handleEvent, and side effects act on the hosting activity.
 */
package debugmenu.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import typography2.TypographyEffect
import typography2.TypographyViewModel
import ui.compose.SystemBarsConfiguration

@Composable
fun TypographyScreen(viewModel: TypographyViewModel) {
    val uiState by viewModel.collectAsState()
    // Throws if the host is not a FragmentActivity.
    val context = LocalContext.current as FragmentActivity
    TypographyView(
        state = uiState,
        onEvent = viewModel::handleEvent
    )
    viewModel.collectSideEffect { sideEffect -> context.handleSideEffect(sideEffect) }
    SystemBarsConfiguration()
}

/**
 * The when is this function's value, so each new TypographyEffect case needs a branch here.
 */
private fun FragmentActivity.handleSideEffect(sideEffect: TypographyEffect) = when (sideEffect) {
    TypographyEffect.Finish -> supportFragmentManager.popBackStack()
}
