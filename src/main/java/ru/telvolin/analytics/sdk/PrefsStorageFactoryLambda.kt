/*
 * Creates a new PrefsStorage over the container's application context on each call.
 */
package ru.telvolin.analytics.sdk

internal class PrefsStorageFactoryLambda(private val container: SdkDependencies) : Function0<Any> {
    override fun invoke(): Any = PrefsStorage(container.appContext)
}
