package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

public class IdleTimeoutTask(
    private val owner: EventEmitter
) {

    /**
     * Pauses all three emitters, waits the configured idle timeout, then resumes them. For
     * example, 30 seconds gives a 30000 ms wait. The 1000L keeps the product in Long.
     */
    public suspend fun run() {
        EventEmitter.getEventEmitter(owner).setSending(false)
        EventEmitter.getErrorEmitter(owner).setSending(false)
        EventEmitter.getEcommerceEmitter(owner).setSending(false)
        Logger.v("MTSA_EMITTER", "Idle timeout delay started")
        val idleTimeoutMillis =
            EventEmitter.getConfigProvider(owner).config.settings.idleTimeoutSeconds * 1000L
        val elapsed = TimeUtils.awaitElapsed(idleTimeoutMillis)
        Logger.v(
            "MTSA_EMITTER",
            "Idle timeout delay:${elapsed.inWholeSeconds} seconds finished"
        )
        EventEmitter.getEventEmitter(owner).setSending(true)
        EventEmitter.getErrorEmitter(owner).setSending(true)
        EventEmitter.getEcommerceEmitter(owner).setSending(true)
    }
}
