/*
 * Suspending action that ends an in-progress ride option by setting loadingButton back to
 * RideOption.None through the view model's updateState.
 */
package app.events

import kotlinx.coroutines.CoroutineScope
import transport.sheet.view.RideOption

internal class ResetTransportStateLambda(
    private val viewModel: TransportSheetViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateState { it.resetState() }
    }

    /**
     * Only loadingButton changes; isLoading and every other field stay as they are.
     */
    private fun TransportState.resetState(): TransportState {
        return copy(
            loadingButton = RideOption.None,
        )
    }
}
