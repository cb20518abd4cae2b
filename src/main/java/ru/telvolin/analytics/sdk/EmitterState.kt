package ru.telvolin.analytics.sdk

/**
 * States of an events emitter: ready to start, started and waiting, sending, retrying at a given
 * time, without network, idle, or finished.
 */
sealed class EmitterState {
    object Ready : EmitterState()

    object EmitterReady : EmitterState()

    object SendingEvents : EmitterState()

    data class Retrying(val retryTime: Long) : EmitterState()

    object NetworkNotAvailable : EmitterState()

    object Idle : EmitterState()

    object Finished : EmitterState()
}
