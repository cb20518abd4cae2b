package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import ru.telvolin.analytics.sdk.logger.Logger

// Inputs in order: event count, idle timer finished, emitter state, configuration, network type.
internal class CombinedBooleanFlow(
    private val flows: Array<Flow<Any?>>, private val stateHolder: EcommerceEmitterImpl
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits once per combined update; the casts fail if the inputs are not in the documented
        // order.
        combineTransform(*flows) { array ->
            val configuration = array[3] as Configuration2
            val networkType = array[4] as NetworkConnectionType
            // Sending needs traffic enabled and a known network type.
            val isNetworkOk =
                configuration.networkTrafficEnabled && networkType !is NetworkConnectionType.NetworkUnknown

            val batchSize = configuration.batchSize.get()
            val remoteSize = array[0] as Int
            val timerFinished = array[1] as Boolean
            val currentEmitterState = array[2] as EmitterState

            // Send when ready and the queue reaches batchSize, or when the idle timer finished
            // with at least one event; with batchSize 50, 3 queued events wait for the timer.
            val isTimeToSend =
                currentEmitterState is EmitterState.EmitterReady && isNetworkOk && ((remoteSize >= batchSize) || (remoteSize > 0 && timerFinished))
            Logger.v(
                tag = "MTSA_EMITTER",
                "Is time to send E-comm:${isTimeToSend}, emitterState:${currentEmitterState.javaClass.simpleName}, oversizeState:${stateHolder.oversizeState.value.javaClass.simpleName}, isNetworkOk:$isNetworkOk, count:$remoteSize, batchSize:$batchSize, " + "isIdleFinished:$timerFinished"
            )

            emit(isTimeToSend)
        }.collect(collector)
    }
}
