package app.activeride

import ff.P
import ff.b

/**
 * Обновляет состояние экрана после задержки в 2 секунды.
 */
internal class DelayedRefresh(
    private val viewModel: ActiveRideViewModel,
) : suspend (P) -> Unit {
    /**
     * The refresh runs only after the call on the line below returns.
     */
    override suspend fun invoke(scope: P) {
        b(2000L)
        viewModel.refreshStateFrom()
    }
}
