/*
 * Sends one fixed event into the holder's eventChannel each time emit is called.
 */
package ru.telvolin.analytics.sdk

internal class EventEmitCollector(private val holder: AnalyticsTracker2, private val event: InternalEvent) {
    suspend fun emit() {
        holder.eventChannel.emit(event)
    }
}
