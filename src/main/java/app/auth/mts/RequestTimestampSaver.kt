/*
 * Stores the current time for url in presenter.urlLoadTimes and marks the page as loading; a null
 * url skips only the timestamp.
 */
package app.auth.mts

import kotlinx.coroutines.CoroutineScope

internal class RequestTimestampSaver(
    private val url: String?,
    private val presenter: MelsaLioPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        url?.also {
            presenter.urlLoadTimes[it] = System.currentTimeMillis()
        }
        presenter.updateState {
            it.copy(
                pageIsLoading = true
            )
        }
    }
}
