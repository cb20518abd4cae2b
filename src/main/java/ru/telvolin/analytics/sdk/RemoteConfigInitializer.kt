/*
 * Assigns a newly constructed MARemoteConfigCfg to the holder, replacing any config it previously
 * held.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigCfg

internal object RemoteConfigInitializer : (RemoteConfigHolder) -> Unit {
    override fun invoke(holder: RemoteConfigHolder) {
        val cfg = MARemoteConfigCfg()
        holder.remoteConfig = cfg
    }
}
