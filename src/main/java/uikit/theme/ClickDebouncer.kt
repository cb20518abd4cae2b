/*
 * Runs a click handler at most once per debounce window, and every caller shares this one lock.
 */
package uikit.theme

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object ClickDebouncer {

    private val mutex = Mutex()

    suspend fun debounceClick(
        debounceMillis: Long,
        onClick: () -> Unit,
    ) {
        // Повторные нажатия, пока идёт задержка после предыдущего, игнорируются
        if (mutex.isLocked) return
        mutex.withLock {
            onClick()
            // Holding the lock through the delay is what makes taps within debounceMillis after
            // onClick hit the early return.
            kotlinx.coroutines.delay(debounceMillis)
        }
    }
}
