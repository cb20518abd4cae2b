/*
 * Handles each collected InternalEvent according to whether the tracker is initialized. Before
 * initialization the event is queued in tracker.pendingEvents. Afterwards it is saved through
 * preCacheEnricher, and the result goes to emitterController.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.logger.Logger

internal class EnrichCollector(
    private val tracker: AnalyticsTracker2,
    scope: CoroutineScope
) : FlowCollector<InternalEvent> {

    override suspend fun emit(value: InternalEvent) {
        enrich(value)
    }

    suspend fun enrich(event: InternalEvent) {
        val isInit = tracker.initialized.value
        Logger.v("MTSA_TRACKER", "On enrich isInit:$isInit")
        if (!isInit) {
            // A failure from push is caught and only logged, so an event that cannot be queued is
            // dropped.
            runCatching {
                tracker.pendingEvents.push(event)
            }.onFailure {
                Logger.v("MTSA_TRACKER", "On enrich Integer overflow")
            }
            // Returning here keeps a queued event from also being saved and emitted right away.
            return
        }
        val res = EventEnricher.saveToRepository(event, tracker.preCacheEnricher)
        val emitterController = tracker.emitterController
        EventEnricher.saveAndLog(res, emitterController)
    }
}
