/*
 * Runs a suspendable action several times, waiting before each run.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.delay
import ru.telvolin.analytics.sdk.logger.Logger

internal object EventSender3 {
    // Runs the block once after each of the given delays
    suspend fun runWithDelays(delaysInMilliseconds: List<Long>, block: (suspend () -> Unit)?) {
        val delays = delaysInMilliseconds.toList()
        if (delays.isEmpty()) return
        // The delays add up one after another. For [1000, 2000], the block runs after 1000 ms and
        // again 2000 ms later. A run that fails is logged and the loop goes on.
        delays.forEach {
            delay(it)
            try {
                block?.invoke()
            } catch (t: Throwable) {
                Logger.v("MTSA_TRACKER", "Fail to schedule delayed action")
            }
        }
    }
}
