package ru.telvolin.analytics.sdk

/**
 * Фабрика, создающая компонент из контекста приложения и сетевых настроек.
 */
internal class ComponentFactoryLambda(private val container: SdkDependencies) : Function0<Any?> {
    /**
     * Built anew on each call from the container's app context and network settings.
     */
    override fun invoke(): Any? =
        CallbackHolder(container.appContext
            , SdkDependencies.networkSettingsOf(container))
}
