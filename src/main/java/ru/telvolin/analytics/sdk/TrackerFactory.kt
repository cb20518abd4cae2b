/*
 * Builds a new ErrorsEmitter on each call from seven dependencies taken from the SdkDependencies
 * container. Two are plain container properties, and five come through accessor functions on
 * SdkDependencies that take the container.
 */
package ru.telvolin.analytics.sdk

internal class TrackerFactory(
    private val container: SdkDependencies
) : () -> ErrorsEmitter {

    override fun invoke(): ErrorsEmitter {
        val userProfile = container.userProfile
        val idGenerator = SdkDependencies.idGeneratorOf(container)
        val ecommerceEventDispatcher = container.httpClient
        val sessionController = SdkDependencies.sessionControllerOf(container)
        val storage = SdkDependencies.storageOf(container)
        val preferences = SdkDependencies.preferencesOf(container)
        val config = SdkDependencies.configOf(container)
        // All seven values are positional, so this order must match the ErrorsEmitter constructor
        // parameter by parameter.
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
