package timing

import kotlinx.coroutines.delay

/**
 * Suspends the calling coroutine for a fixed time without blocking its thread.
 */
object SuspendTimer {
    suspend fun waitMillis(millis: Long) {
        delay(millis)
    }
}
