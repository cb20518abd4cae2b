/*
 * Renders view-model state through SelreZoView, sends user events back to the view model, and
 * closes the sheet on DismissSheet.
 */
package selrezo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Suppress("ParamsComparedByRef")
@Composable
internal fun SelreZoScreen(viewModel: SelreZoViewModel, bottomSheet: SelreZoBottomSheet) {
	val state = viewModel.collectAsState()

	SelreZoView(
		state = state.value,
		onEvent = remember(viewModel) { { event: UiEvent -> viewModel.onEvent(event) } }
	)

	viewModel.collectSideEffect(
		onSideEffect = remember(bottomSheet) {  { sideEffect: SideEffect -> sideEffect.dismissSheet(bottomSheet) } }
	)
}

private fun SideEffect.dismissSheet(bottomSheet: SelreZoBottomSheet) = when (this) {
	// Closing still works after the fragment state has been saved.
	SideEffect.DismissSheet -> bottomSheet.dismissAllowingStateLoss()
}
