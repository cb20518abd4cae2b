/*
 * Flushes the tracker's cookieMatcher on every string a flow emits, after logging; the emitted
 * value itself is ignored.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.logger.Logger

internal class CookieMatchCollector(
    private val tracker: AnalyticsTracker2
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        Logger.v("MTSA_TRACKER", "On match cookie")
        tracker.cookieMatcher.flush()
    }
}
