/*
 * Holds the current remote config, starting from a default MARemoteConfigCfg. It also keeps the
 * dispatcher provider and config source for other internal code.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigCfg

internal class RemoteConfigHolder(
    internal val dispatcherProvider: DispatcherProvider,
    internal val remoteConfigRepository: RemoteConfigSource,
) {

    var remoteConfig: MARemoteConfigCfg = MARemoteConfigCfg()

}
