package ru.telvolin.analytics.sdk

internal class AnalyticsCoreFactory(private val container: SdkDependencies) : () -> Any {
    /**
     * A new EcommerceEmitterImpl is built on every call. The casts throw if the container holds
     * other implementations.
     */
    override fun invoke(): Any = EcommerceEmitterImpl(
        shrinkerCfgProvider = container.crashReporter.value,
        mapper = SdkDependencies.idGeneratorOf(container),
        eventRepository = container.httpClient.value as EventBatchLoader,
        eventEmitter = container.connectivityMonitor.value as EventStorage3,
        sessionProvider = SdkDependencies.sessionControllerOf(container),
        logger = SdkDependencies.storageOf(container),
        uidProvider = SdkDependencies.preferencesOf(container),
        clientSystemInfo = SdkDependencies.configOf(container)
    )
}
