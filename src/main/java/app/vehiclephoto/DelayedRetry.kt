package app.vehiclephoto

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits briefly before moving the list to the given item.
internal class DelayedRetry(
    private val controller: LazyListState,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs in the caller's coroutine; if that scope is cancelled during the delay, the list never
     * moves.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // 300 ms pause before scrolling to index.
        delay(300L)
        controller.scrollToItem(index)
    }
}
