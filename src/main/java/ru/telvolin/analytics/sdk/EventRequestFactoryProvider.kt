/*
 * Returns a fresh EventRequestFactory each time it is invoked.
 */
package ru.telvolin.analytics.sdk

internal object EventRequestFactoryProvider : Function0<EventRequestFactory> {
    override fun invoke(): EventRequestFactory {
        return EventRequestFactory()
    }
}
