package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigCfg

internal class RemoteConfigHolder(
    private val dispatcherProvider: DispatcherProvider,
    private val remoteConfigRepository: RemoteConfigSource,
) {

    /**
     * Starts as a default-constructed config and is replaced by assignment; the holder itself
     * never refreshes it.
     */
    var remoteConfig: MARemoteConfigCfg = MARemoteConfigCfg()

}
