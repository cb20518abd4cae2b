/*
 * Waits out an error-retry period, then returns the emitter to the ready state.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal suspend fun ErrorsEmitter.retryDelayCoroutine2(retryMs: Long) {
    Logger.d("MTSA_EMITTER", "Errors retry timeout delay started")
    // retryMs is a point in timeSource time, so the wait is what remains, e.g. 5000 at time 3000
    // gives 2000.
    val waitingTime = (retryMs - timeSource.getTime())
    val duration = TimeUtils.awaitElapsed(waitingTime)
    Logger.d("MTSA_EMITTER", "Errors retry timeout delay:" + duration.inWholeSeconds + " sec. finished")
    emitStateTo(EmitterState.EmitterReady)
}
