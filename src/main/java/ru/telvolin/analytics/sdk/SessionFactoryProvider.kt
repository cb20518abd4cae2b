/*
 * Each invocation constructs a new EventEmitter2, wiring in the id generator, storage and network
 * settings taken from SdkDependencies, plus the locator's timeSource cast to EventStorage; a
 * failing cast throws ClassCastException.
 */
package ru.telvolin.analytics.sdk

internal class SessionFactoryProvider(private val serviceLocator: SdkDependencies) :
        () -> EventEmitter2 {

    override fun invoke(): EventEmitter2 {
        return EventEmitter2(
            idGenerator = SdkDependencies.idGeneratorOf(serviceLocator),
            eventStore = serviceLocator.timeSource as EventStorage,
            eventsTransport = SdkDependencies.storageOf(serviceLocator),
            networkSettings = SdkDependencies.networkSettingsOf(serviceLocator)
        )
    }
}
