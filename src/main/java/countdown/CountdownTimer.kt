package countdown

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Counts down from the started number of seconds, one value a second, ending at zero. Starting
 * again restarts from the new value; stop ends the countdown for later observers.
 */
class CountdownTimer : CountdownApi {

    private var remaining: Flow<Long>? = null

    override fun startCountdown(seconds: Long) {
        remaining = flow {
            for (left in seconds downTo 0L) {
                emit(left)
                if (left > 0L) delay(1_000L)
            }
        }
    }

    override fun observeRemaining(): Flow<Long>? = remaining

    override fun stop() {
        remaining = null
    }
}
