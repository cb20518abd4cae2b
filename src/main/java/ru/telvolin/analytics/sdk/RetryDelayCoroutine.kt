/*
 * Waits out whatever remains of a retry delay and then signals that the emitter is ready again.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal class RetryDelayCoroutine(
    private val delayMillis: Long,
    private val retryHandler: EventsEmitter
) {

    suspend fun execute() {
        Logger.d("MTSA_EMITTER", "Events retry timeout delay seconds started")
        // delayMillis works as a deadline on the emitter's clock rather than a duration. For
        // example, with delayMillis 10000 and getTime 7000, only 3000 ms remain to wait.
        val remaining = delayMillis - retryHandler.timeSource.getTime()
        val elapsed = TimeUtils.awaitElapsed(remaining)
        Logger.d("MTSA_EMITTER", "Events retry timeout delay:${elapsed.inWholeSeconds} finished")
        retryHandler.emitState(EmitterState.EmitterReady)
    }

}
