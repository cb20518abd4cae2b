package ru.telvolin.analytics.sdk

/**
 * Prepares cached events for sending. The events carry their data from the time they were
 * tracked, so they pass through unchanged; the removed-events id is left to the sender.
 */
internal class PostCacheEnricher(
    private val autoDataRepositoryCache: SdkDataSource,
) : EventBatchLoader {

    override fun createBatch(emitterEvent: EmitterEvent, limit: Int): RichEmitterError = RichEmitterError(emitterEvent)

    override suspend fun loadEvents(
        emitterEvent: EmitterEvent,
        offset: Int,
        limit: Int,
        isSending: Boolean,
        list: List<EcommerceSendResult>
    ): RichEmitterEvent = RichEmitterEvent(emitterEvent, null)
}
