package profile2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ui.base.ConstantsFragment

private fun dispatchEvent(viewModel: ProfileViewModel, event: ProfileEvent) {
    viewModel.handleEvent(event)
}

/**
 * Route content for the profile screen. It reads the shared state and hands a stable event
 * callback to ProfileContentScreen.
 */
@Composable
internal fun ProfileRouteContent(
    fragment: ConstantsFragment,
    viewModel: ProfileViewModel,
    state: ProfileState,
) {
    // A new callback is built only when viewModel changes; otherwise the remembered lambda is
    // reused, so its identity stays stable across calls.
    val onEvent: (ProfileEvent) -> Unit = remember(viewModel) { { event: ProfileEvent -> dispatchEvent(viewModel, event) } }
    ProfileContentScreen(
        fragment,
        state,
        onEvent,
    )
}
