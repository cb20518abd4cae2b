package timer

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Counts a payment's remaining time down to zero, one tick a second; the remaining seconds are
 * read from remainingTimeFlow and shown as "mm:ss".
 */
class PaymentTimer {

    private val remaining = MutableStateFlow<Long?>(null)

    @Volatile
    private var running = false

    /** Suspends while counting down from [seconds]; ends at zero or when stopped. */
    suspend fun start(seconds: Long) {
        running = true
        var left = seconds.coerceAtLeast(0L)
        while (running) {
            remaining.value = left
            if (left == 0L) break
            delay(1_000L)
            left--
        }
        running = false
    }

    fun stop() {
        running = false
    }

    fun remainingTimeFlow(): Flow<Long>? = remaining.filterNotNull()

    fun formatTime(seconds: Long): String {
        val left = seconds.coerceAtLeast(0L)
        return "%02d:%02d".format(left / 60, left % 60)
    }

    fun dispose() {
        stop()
        remaining.value = null
    }
}
