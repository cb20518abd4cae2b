/*
 * Enriches analytics events before sending. Non-error events are handed to process on the provided
 * dispatcher. sendCollectedData merges tracking data, experiment variants and install-referrer DPI
 * into the caller's field map through EventEnricher.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class EventServices(
    val dispatchers: DispatcherProvider,
    val autoDataRepositoryCache: SdkDataSource,
    val sessionController: WebSessionDao,
    val experimentVariantsRepository: EventStreamSource
) : PayloadSender {

    // Error events are returned unchanged
    override suspend fun sendPayload(event: InternalEvent): InternalEvent {
        if (event.mmEvent.eventType == "error") return event

        // Moves the work onto the provider's dispatcher, passing this instance so process can use
        // its repositories.
        return withContext(dispatchers.dispatcher) {
            process(event, this@EventServices)
        }
    }

    suspend fun sendCollectedData(
        fields: HashMap<String, Any>,
        dataSource: SdkDataSource,
        includeDeviceInstanceId: Boolean,
        includeExperiments: Boolean
    ): HashMap<String, Any> {
        // coroutineScope waits for its async child, so each Deferred is already complete when the
        // block returns.
        val tdid = coroutineScope {
            async { @Suppress("UNCHECKED_CAST") (autoDataRepositoryCache.loadTrackingData(includeDeviceInstanceId) as HashMap<String, Any>) }
        }
        val experiments = coroutineScope {
            // Gives an empty map when includeExperiments is false; a null stream value is stored
            // as an empty string.
            async { hashMapOf<String, Any>("ma_experiments" to (experimentVariantsRepository.stream.value ?: "")).takeIf { includeExperiments } ?: hashMapOf() }
        }

        val installReferrer = dataSource.loadInstallReferrer()

        val enrichedFields = EventEnricher.enrichEventParams(fields, tdid)
        val withExperiments = EventEnricher.enrichAppStartMetric(enrichedFields, experiments)
        // Formats the key as yDpi then xDpi, so yDpi 440 and xDpi 420 give "440x420"; with no
        // install referrer it passes null.
        return with(EventEnricher) { withExperiments.putSdpiKey(
            installReferrer?.let { dpi -> "${dpi.yDpi}x${dpi.xDpi}" }
        ) }
    }
}
