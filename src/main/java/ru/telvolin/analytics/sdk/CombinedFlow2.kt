/*
 * Combines five source flows into one boolean stream that says whether cached errors should be
 * sent now. Each new value from any source recomputes and emits the decision.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import ru.telvolin.analytics.sdk.logger.Logger

internal class CombinedFlow2(
    private val flows: Array<out Flow<Any?>>,
) : Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>,
    ) {
        combineTransform<Any?, Boolean>(*flows) { values ->
            val count = values[0] as Int
            val idleFinished = values[1] as Boolean
            val emitterState = values[2] as EmitterState
            val config = values[3] as Configuration2
            val networkConnectionType = values[4] as NetworkConnectionType
            val networkState = config.networkTrafficEnabled && networkConnectionType is NetworkConnectionType.NetworkUnknown == false

            // Example with minErrorsInCache 10: count 3 sends only once idle has finished, while
            // count 10 sends at once. Both cases need a ready emitter, enabled traffic and a known
            // network.
            val isTimeToSend = emitterState is EmitterState.EmitterReady && networkState &&
                    (count >= config.minErrorsInCache || count > 0 && idleFinished)
            Logger.v(
                "MTSA_EMITTER",
                "Is time to send Errors:$isTimeToSend, emitterState:${emitterState.javaClass.simpleName}, " +
                        "isNetworkOk:$networkState, count:$count, minErrorsInCache:${config.minErrorsInCache}, isIdleFinished:$idleFinished"
            )
            emit(isTimeToSend)
        }.collect(collector)
    }
}
