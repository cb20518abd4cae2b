/*
 * Each invoke creates a RemoteConfigHolder from the SDK preferences and config repository
 * provider. It runs RemoteConfigInitializer on that holder, then assembles a RemoteConfigClient
 * from the holder's parts.
 */
package ru.telvolin.analytics.sdk

internal class ConfigurationFactory(
    private val sdk: SdkDependencies
) : () -> Any? {
    override fun invoke(): Any? {
        val holder = RemoteConfigHolder(
            SdkDependencies.preferencesOf(sdk),
            sdk.configRepositoryProvider
        )
        RemoteConfigInitializer(holder)
        return RemoteConfigClient(
            holder.dispatcherProvider,
            holder.remoteConfigRepository,
            holder.remoteConfig
        )
    }
}
