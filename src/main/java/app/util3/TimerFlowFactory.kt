/*
 * Creates cold flows that emit a countdown or a rising counter, pausing periodMs after each value.
 * Each collector gets its own timer.
 */
package app.util3

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TimerFlowFactory {

    fun countdownMinutes(timeLeftMinutes: Int, periodMs: Long) : Flow<Int> = flow {
        // This emits timeLeftMinutes + 1 values ending at 0 and waits after the 0 too. A negative
        // start emits nothing.
        for (i in 0..timeLeftMinutes) {
            emit(timeLeftMinutes - i)
            delay(periodMs)
        }
    }

    fun countdownSeconds(timeLeftSeconds: Long, periodMs: Long) : Flow<Long> = flow {
        for (i in 0..timeLeftSeconds) {
            // Counts down: 3 gives 3, 2, 1, 0, so the last value is 0.
            emit(timeLeftSeconds - i)
            delay(periodMs)
        }
    }

    fun counter(periodMs: Long) : Flow<Int> = flow {
        var i = 0
        // This never completes, so it stops only when the collecting coroutine is cancelled.
        while (true) {
            emit(i)
            delay(periodMs)
            i++
        }
    }
}
