/*
 * Saves a map of remote config values, tagged with the current flow id, through the remote config
 * DAO and reports the outcome as a result value instead of throwing.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigResult

    internal class RemoteConfigSendLambda(
        private val map: Map<String, String>,
        private val repository: RemoteConfigRepository,
    ) : suspend (CoroutineScope) -> MARemoteConfigResult {
        override suspend fun invoke(scope: CoroutineScope): MARemoteConfigResult {
            return try {
                // The flow id is read from the state flow's current value separately for each
                // entry.
                val i = map.map { FlowKeyValue(repository.configProvider.stateFlow.value.flowId, it.key, it.value) }
                repository.remoteConfigDao.clearAllPages(i)
                MARemoteConfigResult.Success()
            } catch (error: Throwable) {
                MARemoteConfigResult.Failure(error)
            }
        }
    }
