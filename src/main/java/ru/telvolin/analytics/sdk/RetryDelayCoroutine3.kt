/*
 * Waits until timestamp ts on the emitter's time source, logs the start and the end, then sets the
 * emitter state to Finished.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger
import kotlin.time.Duration

private suspend fun EcommerceEmitterImpl.retryDelay(ts: Long) {
    Logger.d("MTSA_EMITTER", "E-comm retry timeout delay started")
    // For example, ts 5000 with a current time of 3000 gives 2000 to awaitElapsed.
    val remaining = ts - timeSource.time
    val delayTS: Duration = TimeUtils.awaitElapsed(remaining)
    Logger.d("MTSA_EMITTER", "E-comm retry timeout delay:${delayTS.inWholeSeconds} seconds finished")
    emitState(EmitterState.Finished)
}
