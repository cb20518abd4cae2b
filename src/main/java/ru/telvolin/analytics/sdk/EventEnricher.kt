package ru.telvolin.analytics.sdk

import kotlinx.coroutines.Deferred
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Helpers that merge awaited data into events; failures are only logged, never thrown.
 */
object EventEnricher {

    /**
     * ma_sdpi_yx - токен SDPI
     *
     * @receiver    данные события
     * @param   sdpiToken   SDPI-токен
     * @return  hashmap
     */
    @JvmStatic
    fun HashMap<String, Any>.putSdpiKey(sdpiToken: String?): HashMap<String, Any> {
        // A null token leaves the map unchanged; the receiver itself is mutated and returned, not
        // a copy.
        sdpiToken?.let { this["ma_sdpi_yx"] = it }
        return this
    }

    /**
     * Adds the awaited params to eventParams; failures are only logged
     */
    internal suspend fun enrichEventParams(
        eventParams: HashMap<String, Any>,
        enrichedAppInfoProvider: Deferred<HashMap<String, Any>>
    ): HashMap<String, Any> = eventParams.also {
        // runCatching also catches CancellationException from await, so a cancelled provider is
        // logged and the params pass through unenriched.
        runCatching { enrichedAppInfoProvider.await() }
            .onFailure {
                Logger.v("MTSA_TRACKER", "Enrich eventParams error:$it")
            }
            .getOrNull()?.let(it::putAll)
    }

    /**
     * Adds the awaited params to appStartMetric; failures are only logged
     */
    internal suspend fun enrichAppStartMetric(
        appStartMetric: HashMap<String, Any>,
        enrichedAppInfoProvider: Deferred<HashMap<String, Any>>
    ): HashMap<String, Any> = appStartMetric.also {
        // Same rule as enrichEventParams: on failure the metric map is returned as it came in.
        runCatching { enrichedAppInfoProvider.await() }
            .onFailure {
                Logger.v("MTSA_TRACKER", "Enrich appStartMetric error:$it")
            }
            .getOrNull()?.let(it::putAll)
    }

    /**
     * Enriches event with metadata, falls back to an empty event on failure
     */
    internal suspend fun enrichMetaData(
        eventDeferred: Deferred<EnrichedEvent>
    ): EnrichedEvent = runCatching { eventDeferred.await() }
        .onFailure { Logger.v("MTSA_TRACKER", "Enrich meta data error:$it") }
        .getOrDefault(EnrichedEvent())

    /**
     * Saves the artifact to repository.
     *
     * @param event event that should be sent to sender
     */
    internal suspend fun saveToRepository(event: InternalEvent, sender: PayloadSender) =
        sender.sendPayload(event)

    /**
     * Logs the event and passes it to logsCollector.
     *
     * @param event artifact that should be stored
     */
    internal suspend fun saveAndLog(event: InternalEvent, logsCollector: EmitterController) {
        Logger.v("MTSA_TRACKER", "Save:$event")
        logsCollector.process(event)
    }
}
