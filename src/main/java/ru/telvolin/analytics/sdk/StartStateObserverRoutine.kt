/*
 * Turns each rise of sendEventsFlow into an EmitterState.Ready emission, which starts a send in
 * the state collector. sendEventsFlow is distinct until changed, so a send is triggered only when
 * the flag changes back to true. The collection never completes on its own.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Switches the emitter to the ready state whenever sending is due.
 */
internal class StartStateObserverRoutine(
    private val emitter: EcommerceEmitterImpl,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        emitter.ecommerceEventsRepository.countEvents()
        emitter.sendEventsFlow.collect { timeToSend ->
            Logger.v("MTSA_EMITTER", "Collect TimeToSendEcommerce:$timeToSend")
            if (timeToSend) emitter.emitState(EmitterState.Ready)
        }
    }
}
