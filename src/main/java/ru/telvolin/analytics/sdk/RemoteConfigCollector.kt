/*
 * Passes each remote config value into the owner's defaultConfigChannel, suspending for as long as
 * that emit suspends.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigData

internal class RemoteConfigCollector(
    private val owner: RemoteConfigRepository
) {
    suspend fun collect(data: MARemoteConfigData) =
        owner.defaultConfigChannel.emit(data)
}
