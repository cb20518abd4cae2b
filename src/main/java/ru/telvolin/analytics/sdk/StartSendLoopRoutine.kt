/*
 * Emits EmitterReady, then collects emitter states without end: a Ready state triggers
 * sendEcommerce, and a Retrying state starts the retry timer. The previous timer is cancelled on
 * every state, and send errors are logged and dropped so that collection continues. Because a
 * SharedFlow never completes, invoke returns only when it is cancelled.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Marks the emitter as ready and reacts to every emitter state: sends the stored
 * e-commerce events or schedules the next send attempt.
 */
internal class StartSendLoopRoutine(
    private val emitter: EcommerceEmitterImpl,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        emitter.emitterStateFlow.emit(EmitterState.EmitterReady)
        emitter.emitterState.collect { state ->
            Logger.v("MTSA_EMITTER", "Collect e-comm EmitterState:${state::class.java.simpleName}")
            emitter.sendJob?.cancel()
            when (state) {
                is EmitterState.Ready -> {
                    // Catching here keeps a failed send from ending the collection of states.
                    try {
                        emitter.sendEcommerce()
                    } catch (e: Throwable) {
                        Logger.v("MTSA_EMITTER", "Send e-comm error:$e")
                    }
                }

                is EmitterState.Retrying -> {
                    // The new timer replaces the one cancelled above, so only one is pending at a
                    // time.
                    emitter.sendJob = emitter.scheduleSendTimeout(state.retryTime)
                    emitter.sendJob?.start()
                }

                else -> {}
            }
        }
    }
}
