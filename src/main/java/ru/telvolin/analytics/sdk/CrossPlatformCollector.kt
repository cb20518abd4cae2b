/*
 * Passes each string collected from a flow to the tracker as a cross-platform event, logging it
 * first. emit only delegates to onCrossPlatform, which can also be called directly.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.logger.Logger

internal class CrossPlatformCollector(
    private val tracker: AnalyticsTracker2
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        onCrossPlatform(value)
    }

    suspend fun onCrossPlatform(value: String) {
        Logger.v("MTSA_TRACKER", "On cross platform:$value")
        tracker.emitCrossPlatformEvent(value)
    }
}
