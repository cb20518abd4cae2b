package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.analytics.sdk.logger.Logger

internal class TimeToSendLoop(
    private val emitter: EventsEmitter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stored events are cleared before collecting starts, so the repository begins empty for
        // this loop.
        emitter.eventsRepository.clearAll()
        emitter.sendingFlow.collect { shouldSend ->
            Logger.v("MTSA_EMITTER", "Collect TimeToSendEvents:" + shouldSend)
            if (shouldSend) {
                // A false value is ignored; only true moves the emitter to Ready, which triggers
                // sending.
                emitter.emitState(EmitterState.Ready)
            }
        }
    }
}
