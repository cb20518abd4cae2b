/*
 * Creates a new AdvertisingIdProvider2 from the container's app context each time it is called.
 */
package ru.telvolin.analytics.sdk

internal class SettingsFactoryLambda(private val container: SdkDependencies) : Function0<AdvertisingIdProvider2> {
    override fun invoke(): AdvertisingIdProvider2 {
        return AdvertisingIdProvider2(container.appContext)
    }
}
