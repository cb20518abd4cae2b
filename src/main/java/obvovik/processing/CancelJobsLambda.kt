/*
 * Cancels the view model's timeout and collecting jobs, each only if present, then calls
 * checkCardBinding on the same view model.
 */
package obvovik.processing

import ru.altavan.base_websocket.api.entity.WebsocketObvoVikBinding

internal class CancelJobsLambda(
    private val viewModel: ObvoVikProcessingViewModel,
) : suspend (WebsocketObvoVikBinding) -> Unit {

    override suspend operator fun invoke(state: WebsocketObvoVikBinding) {

        viewModel.timeoutJob?.cancel()
        viewModel.collectingJob?.cancel()

        viewModel.checkCardBinding()
    }
}
