/*
 * Pauses sending on the event, error and ecommerce emitters for the configured idle timeout, then
 * resumes all three in the same order.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal class IdleTimeoutTask(
    private val owner: EventEmitter
) {

    public suspend fun run() {
        owner.eventEmitter.setSending(false)
        owner.errorEmitter.setSending(false)
        owner.ecommerceEmitter.setSending(false)
        Logger.v("MTSA_EMITTER", "Idle timeout delay started")
        // The configured seconds become milliseconds, for example 30 seconds gives 30000 ms.
        val idleTimeoutMillis =
            owner.configProvider.state.idleTimeout.intervalSeconds * 1000L
        val elapsed = TimeUtils.awaitElapsed(idleTimeoutMillis)
        // The logged duration is the elapsed time reported by awaitElapsed, truncated to whole
        // seconds.
        Logger.v(
            "MTSA_EMITTER",
            "Idle timeout delay:${elapsed.inWholeSeconds} seconds finished"
        )
        owner.eventEmitter.setSending(true)
        owner.errorEmitter.setSending(true)
        owner.ecommerceEmitter.setSending(true)
    }
}
