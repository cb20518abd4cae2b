/*
 * For each session id a flow emits, asks the tracker to send fingerprint events, marking the run
 * as first while the tracker is not yet initialized.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.logger.Logger

internal class FingerprintCollector(
    private val tracker: AnalyticsTracker2
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        onFingerprint(value)
    }

    suspend fun onFingerprint(sid: String) {
        // The flag is read from the tracker's initialized state at the moment each id arrives; the
        // sid itself is only logged.
        val isFirstRun = !tracker.initialized.value
        Logger.v("MTSA_TRACKER", "On fingerprint for sid:$sid, isFirst:$isFirstRun")
        tracker.sendFingerprintEvents(isFirstRun)
    }
}
