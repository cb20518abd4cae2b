/*
 * Moves the emitter to the Ready state when a true flag arrives, while false values are only
 * logged.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.logger.Logger

internal class TimeToSendCollector(
    private val emitter: ErrorsEmitter,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Logger.v("MTSA_EMITTER", "Collect TimeToSendErrors:$value")

        if (value) {
            emitter.emitStateTo(EmitterState.Ready)
        }
    }
}
