package app.cyvirio

import kotlinx.coroutines.CoroutineScope

/**
 * Marks the start of a page load during the city-ID login: keeps the load time per url, for the
 * timing log written when the page finishes, and switches the request loading flag on.
 */
internal class RequestStartAction(
    private val url: String,
    private val viewModel: CyviRioAuthViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pageLoadStartTimes[url] = System.currentTimeMillis()
        viewModel.updateState { it.copy(requestLoading = true) }
    }
}
