package ru.telvolin.analytics.sdk

internal class TrackerFactory(
    private val container: ComponentRegistry
) : () -> ErrorsEmitter {

    /**
     * Dependencies are resolved from the container on every call. Arguments are positional and
     * must stay in the order of the ErrorsEmitter constructor.
     */
    override fun invoke(): ErrorsEmitter {
        val userProfile = container.userProfile.value
        val idGenerator = ComponentRegistry.idGeneratorOf(container)
        val ecommerceEventDispatcher = container.httpClient.value
        val sessionController = ComponentRegistry.sessionControllerOf(container)
        val storage = ComponentRegistry.storageOf(container)
        val preferences = ComponentRegistry.preferencesOf(container)
        val config = ComponentRegistry.configOf(container)
        return ErrorsEmitter(
            userProfile,
            idGenerator,
            ecommerceEventDispatcher,
            sessionController,
            storage,
            preferences,
            config
        )
    }
}
