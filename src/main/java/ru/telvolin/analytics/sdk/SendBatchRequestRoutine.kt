/*
 * Enriches all events first, splits them into chunks and starts one async request per chunk in the
 * caller's scope, without waiting for any of them. Results go into the shared lists passed in, so
 * the caller must await every deferred added to jobs before reading conflicts, successes,
 * sentEvents, failedEvents or lastRemovedMobileId.
 */
package ru.telvolin.analytics.sdk

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Enriches the events, splits them into chunks and starts one send request per chunk,
 * collecting the outcome of every request into the given lists.
 */
internal class SendBatchRequestRoutine(
    private val events: List<EmitterEvent>,
    private val chunkSize: Int,
    private val emitter: EcommerceEmitterImpl,
    private val attemptNumber: Int,
    private val sendResults: List<EcommerceSendResult>,
    private val jobs: MutableList<Deferred<Any>>,
    private val source: String,
    private val conflicts: MutableList<Boolean>,
    private val successes: MutableList<Boolean>,
    private val sentEvents: MutableList<EmitterEvent>,
    private val failedEvents: MutableList<EmitterEvent>,
    private val lastRemovedMobileId: AtomicReference<Long?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Enrichment runs one event at a time before any request starts; only the first event gets
        // true as its fourth argument, and the batch size comes from the config.
        val richEvents = events.mapIndexed { listIndex, e ->
            emitter.postCacheEnricher.loadEvents(
                e,
                attemptNumber,
                emitter.configProvider.state.batchSize.batchSize,
                listIndex == 0,
                sendResults,
            )
        }

        // For example, 7 events with chunkSize 3 give chunks of 3, 3 and 1, so three requests;
        // chunked throws if chunkSize is not positive.
        richEvents.chunked(chunkSize).forEach { chunk ->
            jobs.add(
                scope.async {
                    val chunkEvents = chunk.map { richEvent -> richEvent.event }

                    val resp = emitter.networkRepository.sendBatch(
                        chunkEvents.toListMessageRequest(),
                        source,
                    )

                    // 413: the request payload was too large
                    conflicts += resp.code == 413
                    // Each chunk appends exactly one entry to conflicts and one to successes, in
                    // the order the requests complete.
                    successes += resp.success

                    if (resp.success) {
                        sentEvents += chunkEvents
                    } else {
                        // Failed chunks are passed through bumpAttempts before they are collected.
                        failedEvents.addAll(chunkEvents.bumpAttempts())
                    }

                    // Within a chunk, the first event with a removed-session id wins; across
                    // chunks, the last one to complete overwrites the reference.
                    chunk.firstOrNull { it.eventIdWithSessionRemovedEvent != null }
                        ?.eventIdWithSessionRemovedEvent?.let { lastRemovedMobileId.set(it) }
                    // Unit is the value each Deferred<Any> completes with.
                    Unit
                },
            )
        }
    }
}
