/*
 * Reacts to each emitter state. Ready sends the stored errors, Retrying schedules a delayed retry
 * job, and other states do nothing.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.logger.Logger

internal class ErrorStateCollector(
    private val emitter: ErrorsEmitter,
    scope: CoroutineScope,
) : FlowCollector<EmitterState> {
    override suspend fun emit(value: EmitterState) {
        Logger.v("MTSA_EMITTER", "Collect ErrorsEmitterState:${value::class.java.simpleName}")

        // Cancelling before the branch keeps an older retry from firing after a newer state
        // arrives, so only the latest scheduled job stays pending.
        emitter.emitJob?.cancel()
        when (value) {
            is EmitterState.Ready -> {
                try {
                    emitter.sendErrors()
                } catch (ex: Throwable) {
                    Logger.v("MTSA_EMITTER", "Send events error:$ex")
                }
            }
            is EmitterState.Retrying -> {
                emitter.emitJob = emitter.scheduleRetry(value.retryTime)
                emitter.emitJob?.start()
            }
            else -> {
                // do nothing
            }
        }
    }

}
