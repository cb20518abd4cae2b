/*
 * Enriches a block of events, cuts it into chunks of chunkRequestSize and starts one async send
 * per chunk in the given scope without waiting for them. Each finished send appends its outcome to
 * the shared lists passed in, so the caller must await asyncList before reading failList, status,
 * sentEvents or failedEvents.
 */
package ru.telvolin.analytics.sdk

import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class ChunkEventsLoop(
    private val events: List<EmitterEvent>,
    private val chunkRequestSize: Int,
    private val emitter: EventsEmitter,
    private val numAttempts: Int,
    private val cachedEcommEvents: List<EcommerceSendResult>,
    private val asyncList: MutableList<Deferred<Any>>,
    private val sessionHash: String,
    private val failList: MutableList<Boolean>,
    private val status: MutableList<Boolean>,
    private val sentEvents: MutableList<EmitterEvent>,
    private val failedEvents: MutableList<EmitterEvent>,
    private val nexusEventId: AtomicReference<Long?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // waiting for post enrichment
        val prepared = events.mapIndexed { index, e ->
            emitter.postCacheEnricher.loadEvents(
                e,
                numAttempts,
                chunkRequestSize,
                index == 0, // only apply for 1st element of current event block
                cachedEcommEvents
            )
        }

        // chunked leaves a shorter last chunk, for example 5 events with size 2 give chunks of 2,
        // 2 and 1.
        val chunks = prepared.chunked(chunkRequestSize)
        chunks.forEach { chunk ->
            asyncList.add(scope.async<Unit> {
                val result = emitter.networkRepository.sendBatch(
                    chunk.map { it.event }.toListMessageRequest(),
                    sessionHash
                )
                // Records whether the server rejected this chunk with 413, the HTTP
                // entity-too-large code.
                failList.add(result.code == HttpURLConnection.HTTP_ENTITY_TOO_LARGE)
                status.add(result.success)

                if (result.success) sentEvents.addAll(chunk.map { it.event })
                else failedEvents.addAll(chunk.map { it.event }.bumpAttempts())
                // Only the first event in the chunk that carries an id is stored, and a later
                // finishing chunk may overwrite it.
                chunk.firstOrNull {
                    it.eventIdWithSessionRemovedEvent != null
                }?.eventIdWithSessionRemovedEvent?.let { id -> nexusEventId.set(id) }
            })
        }
    }
}
