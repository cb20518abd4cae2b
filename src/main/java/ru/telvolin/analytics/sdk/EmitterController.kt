package ru.telvolin.analytics.sdk

/**
 * Takes each tracked event for sending.
 */
internal interface EmitterController {
    suspend fun process(event: InternalEvent)
}
