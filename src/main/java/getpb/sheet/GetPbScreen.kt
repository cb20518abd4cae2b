/*
 * Feeds presenter state and events to the view and dismisses the sheet on the close side effect.
 */
package getpb.sheet

import androidx.compose.runtime.Composable

@Composable
fun GetPbScreen(
    viewModel: NearestSollaTraPresenter,
    bottomSheet: GetPbBottomSheet,
) {
    GetPbView(
        viewModel.collectAsState().value,
        { viewModel.handleEvent(it) },
    )
    viewModel.collectSideEffect { dismissSheet(it, bottomSheet) }
}

private fun dismissSheet(
    sideEffect: GetPbSideEffect,
    bottomSheet: GetPbBottomSheet
) {
    when (sideEffect) {
        // Allows state loss so a close effect arriving late does not throw.
        GetPbSideEffect.CloseSheet -> bottomSheet.dismissAllowingStateLoss()
    }
}
