/*
 * Binds the screen's view model to Compose: it collects state and renders it in a scaffold, sends
 * user events back to the view model, and routes side effects to the fragment handler. The system
 * bars get fixed legacy theme colors.
 */
package fenridex.view

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import solmeno.SolmeNoEffect
import solmeno.SolmeNoEvent
import solmeno.SolmeNoState
import solmeno.SolmeNoViewModel
import solmeno.impl.SolmeNoFragment
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.compose.SystemBarsConfiguration
import app.theme2.LegacyColors

@Composable
fun SolmeNoScreen(
    viewModel: SolmeNoViewModel,
    fragment: SolmeNoFragment
) {
    val state by viewModel.collectAsState()
    // Remembered per viewModel so SolmeNoView receives the same lambda on every recomposition
    // and can skip when state is unchanged.
    val actionListener: (SolmeNoEvent) -> Unit = remember(viewModel) {
        { action -> viewModel.onEvent(action) }
    }

    SolmeNoView(state, actionListener)

    // Keyed on the fragment, so the side-effect collector keeps the same handler across
    // recompositions and gets a new one only when the fragment instance changes.
    val handler = remember<suspend (SolmeNoEffect) -> Unit>(fragment) {
        { action -> handleSideEffect(action, fragment) }
    }
    viewModel.collectSideEffect(sideEffect = handler)

    val statusBarColor = LegacyColors.iconColor
    val navigationColor = LegacyColors.hardGray
    SystemBarsConfiguration(
        statusBarColor = statusBarColor,
        navigationBarColor = navigationColor,
        statusBarDark = false
    )
}

@Composable
private fun SolmeNoView(
    state: SolmeNoState,
    actionListener: (SolmeNoEvent) -> Unit
) {
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        bottomBar = { BottomBar(actionListener, state.solmeNoDomain.button) },
    ) { contentPadding ->
        Content(state, actionListener, contentPadding)
    }
}
