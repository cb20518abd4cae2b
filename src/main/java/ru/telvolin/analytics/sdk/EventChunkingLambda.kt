/*
 * Enriches error events, splits them into batches and starts one async send per batch in the given
 * scope. Outcomes go into caller-owned lists: a flag in results, sent events in succeeded, and
 * attempt-bumped events in toRetry.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class EventChunkingLambda(
    private val events: List<EmitterEvent>,
    private val emitter: ErrorsEmitter,
    private val enrichMode: Int,
    private val deferreds: MutableList<Deferred<Any>>,
    private val key: String,
    private val results: MutableList<Boolean>,
    private val succeeded: MutableList<EmitterEvent>,
    private val toRetry: MutableList<EmitterEvent>,
) : suspend (CoroutineScope) -> List<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): List<Boolean> {
        val enriched = events.map {
            emitter.postCacheEnricher.createBatch(it, enrichMode).event
        }
        val chunkSize = emitter.configProvider.state.errorBatchSize.batchSize
        // With 25 events and a batch size of 10, the chunks are 10, 10 and 5, so three sends
        // start. A non-positive size makes chunked throw. The returned flags come from the add
        // calls, not from the sends.
        return enriched.chunked(chunkSize).map { part ->
            deferreds.add(scope.async {
                val resp =
                    emitter.networkRepository.sendBatch(part.toListMessageRequest(), key)
                results += resp.success
                if (resp.success) {
                    succeeded.addAll(part)
                } else {
                    toRetry.addAll(part.bumpAttempts())
                }
            })
        }
    }

}
