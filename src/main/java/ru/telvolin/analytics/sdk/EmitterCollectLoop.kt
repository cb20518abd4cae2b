/*
 * Announces the emitter as ready, then reacts to each emitted state: Ready triggers a send with
 * failures only logged, and Retrying schedules a delayed retry job.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.analytics.sdk.logger.Logger

internal class EmitterCollectLoop(
    private val emitter: EventsEmitter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        emitter.stateEvents.emit(EmitterState.EmitterReady)
        emitter.stateFlow.collect { state ->
            Logger.v("MTSA_EMITTER", "Collect EventsEmitterState:" + state::class.java.simpleName)
            // Any pending retry job is cancelled on every new state, so only the latest Retrying
            // delay stays scheduled.
            emitter.job?.cancel()
            when (state) {
                is EmitterState.Ready -> runCatching { emitter.sendEvents() }.onFailure { Logger.v("MTSA_EMITTER", "Send events error:$it") }
                is EmitterState.Retrying -> {
                    emitter.job = emitter.launchRetry(state.retryTime - emitter.timeSource.getTime())
                    emitter.job?.start()
                }
                else -> Unit // do nothing
            }
        }
    }
}
