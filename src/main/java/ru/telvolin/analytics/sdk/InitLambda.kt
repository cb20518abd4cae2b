/*
 * Wraps one suspend call that makes the tracker send its heartbeat event.
 */
package ru.telvolin.analytics.sdk

internal class InitLambda(private val tracker: AnalyticsTracker2) {
    suspend fun run() {
        tracker.sendHeartbeatEvent()
    }
}
