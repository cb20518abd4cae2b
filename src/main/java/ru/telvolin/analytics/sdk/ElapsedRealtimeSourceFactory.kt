/*
 * Creates a new ElapsedRealtimeSource on every invocation.
 */
package ru.telvolin.analytics.sdk

object ElapsedRealtimeSourceFactory : Function0<ElapsedRealtimeSource> {

    override fun invoke(): ElapsedRealtimeSource {
        return ElapsedRealtimeSource()
    }
}
