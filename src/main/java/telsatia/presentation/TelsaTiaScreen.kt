/*
 * Connects the view model to the composable view. Collected state is rendered, view events go back
 * to handleEvent, and side effects are applied to the host sheet.
 */
package telsatia.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
@Suppress("FunctionName")
internal fun TelsaTiaScreen(viewModel: TelsaTiaViewModel, bottomSheet: TelsaTiaBottomSheet) {
    val state by viewModel.collectAsState()
    TelsaTiaView(
        state = state,
        onEvent = { viewModel.handleEvent(it) }
    )
    viewModel.collectSideEffect { sideEffect ->
        handleSideEffect(sideEffect, bottomSheet)
    }
}

private fun handleSideEffect(sideEffect: TelsaTiaSideEffect, bottomSheet: TelsaTiaBottomSheet) {
    when (sideEffect) {
        TelsaTiaSideEffect.CloseSheet -> {
            // Allows dismissal even after state is saved; this leads to onDismiss, which sends
            // OnCloseClick.
            bottomSheet.dismissAllowingStateLoss()
        }
    }
}
