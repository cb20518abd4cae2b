/*
 * Connects the presenter to the view: state is collected and rendered, view events go back to the
 * presenter, and side effects are handled here.
 */
package prinerix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
internal fun PrineRixScreen(viewModel: PrineRixPresenter, bottomSheet: PrineRixBottomSheet) {
    val state by viewModel.collectAsState()

    PrineRixView(
        state = state,
        onEvent = { viewModel.onEvent(it) },
    )

    viewModel.collectSideEffect { effect -> onEffect(effect, bottomSheet) }
}

private fun onEffect(effect: PrineRixEffect, bottomSheet: PrineRixBottomSheet) {
    when (effect) {
        // dismissAllowingStateLoss closes the sheet even after the fragment state was saved.
        PrineRixEffect.CloseOnboarding -> bottomSheet.dismissAllowingStateLoss()
    }
}
