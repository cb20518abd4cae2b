/*
 * Writes each batch of emitter events it receives into the events repository.
 */
package ru.telvolin.analytics.sdk

internal class SendBatchLoop(
    private val emitter: EventsEmitter
) : suspend (List<EmitterEvent>) -> Unit {

    override suspend fun invoke(batch: List<EmitterEvent>) {
        emitter.eventsRepository.insertAll(batch)
    }
}
