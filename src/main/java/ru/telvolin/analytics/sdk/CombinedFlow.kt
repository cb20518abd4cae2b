package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import ru.telvolin.analytics.sdk.logger.Logger

internal class CombinedFlow(
    private val flows: Array<Flow<Any?>>,
    private val oversizeState: EventsEmitter
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits a fresh decision whenever any source flow emits. The flows must be ordered as:
        // event count (Int), idle finished (Boolean), EmitterState, SdkConfiguration,
        // NetworkConnectionType; otherwise the casts fail.
        combineTransform<Any?, Boolean>(*flows) { args ->
            val eventsCount = args[0] as Int
            val isIdleFinished = args[1] as Boolean
            val emitterState = args[2] as EmitterState
            val sdkConfig = args[3] as Configuration2
            val networkConnectionType = args[4] as NetworkConnectionType
            // An unknown connection type counts as no network, even when traffic is enabled.
            val isNetworkOk =
                sdkConfig.networkTrafficEnabled && networkConnectionType !is NetworkConnectionType.NetworkUnknown
            val batchSize = sdkConfig.batchSize.value
            // Sending needs a ready emitter and a usable network, plus either a full batch or any
            // pending events after idle. Example: batchSize 50 and count 3 sends only once idle
            // has finished; count 50 sends right away.
            val isTimeToSend =
                emitterState is EmitterState.EmitterReady && isNetworkOk && (eventsCount >= batchSize || (eventsCount > 0 && isIdleFinished))
            Logger.v("MTSA_EMITTER", "Is time to send Events:$isTimeToSend, emitterState:${emitterState::class.java.simpleName}, oversizeState:${oversizeState.getOversizeState().value::class.java.simpleName}, isNetworkOk:$isNetworkOk, count:$eventsCount, batchSize:$batchSize, isIdleFinished:$isIdleFinished")
            emit(isTimeToSend)
        }.collect(collector)
    }
}
