/*
 * Builds a new EcommerceEmitterImpl each time it is invoked, drawing its eight collaborators from
 * the container's properties and SdkDependencies accessors. The two `as` casts throw
 * ClassCastException when the wired dependency is not of the expected type.
 */
package ru.telvolin.analytics.sdk

internal class AnalyticsCoreFactory(private val container: SdkDependencies) : () -> Any {
    override fun invoke(): Any = EcommerceEmitterImpl(
        ecommerceEventsRepository = container.crashReporter,
        autoDataRepositoryCache = SdkDependencies.idGeneratorOf(container),
        postCacheEnricher = container.httpClient as EventBatchLoader,
        sessionsWithRemovedEcommerceRepo = container.connectivityMonitor as EventStorage3,
        networkRepository = SdkDependencies.sessionControllerOf(container),
        configProvider = SdkDependencies.storageOf(container),
        dispatchers = SdkDependencies.preferencesOf(container),
        timeSource = SdkDependencies.configOf(container)
    )
}
