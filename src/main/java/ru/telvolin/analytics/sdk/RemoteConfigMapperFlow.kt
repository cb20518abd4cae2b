/*
 * Maps each upstream list into one MARemoteConfigData, turning items into key-value pairs with the
 * supplied transform.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigData

internal class RemoteConfigMapperFlow<T>(
    val upstream: Flow<List<T>>, private val transform: (T) -> Pair<String, Any>
) : Flow<MARemoteConfigData> {

    override suspend fun collect(collector: FlowCollector<MARemoteConfigData>) {
        // When items share a key, the later item's value wins, as associate does.
        upstream.collect() { v ->
            collector.emit(MARemoteConfigData(v.associate { transform(it) }))
        }
    }
}
