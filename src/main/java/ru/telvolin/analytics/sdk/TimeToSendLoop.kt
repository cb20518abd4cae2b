package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.analytics.sdk.logger.Logger

internal class TimeToSendLoop(
    private val emitter: EventsEmitter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Events an earlier run left marked as sending are reset before collecting starts, so they
        // are sent again.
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
