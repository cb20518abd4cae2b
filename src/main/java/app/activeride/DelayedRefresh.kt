/*
 * Because this is a suspend block, the wait suspends only its own coroutine. Cancelling that
 * coroutine during the delay skips the refresh.
 */
package app.activeride

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Обновляет состояние экрана после задержки в 2 секунды.
 */
internal class DelayedRefresh(
    private val viewModel: ActiveRideViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        viewModel.refreshStateFrom()
    }
}
