package ru.telvolin.analytics.sdk

internal class AnalyticsCoreFactory(private val container: SdkDependencies) : () -> Any {
    /**
     * A new EcommerceEmitterImpl is built on every call. The casts throw if the container holds
     * other implementations.
     */
    override fun invoke(): Any = EcommerceEmitterImpl(
        shrinkerCfgProvider = container.crashReporter,
        mapper = SdkDependencies.idGeneratorOf(container),
        eventRepository = container.httpClient as EventBatchLoader,
        eventEmitter = container.connectivityMonitor as EventStorage3,
        sessionProvider = SdkDependencies.sessionControllerOf(container),
        logger = SdkDependencies.storageOf(container),
        uidProvider = SdkDependencies.preferencesOf(container),
        clientSystemInfo = SdkDependencies.configOf(container)
    )
}
