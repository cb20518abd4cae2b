package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigData

/**
 * Flow bodies of RemoteConfigRepository's two config collectors: each emits the stored values of
 * one flow id as MARemoteConfigData, anew whenever the stored rows change.
 */
internal class DefaultConfigSourceLambda(
    private val repository: RemoteConfigRepository,
    private val flowId: String,
) : suspend (FlowCollector<MARemoteConfigData>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MARemoteConfigData>) {
        collector.emitAll(RemoteConfigMapperFlow(repository.remoteConfigDao.observeStoredPages(flowId)) { it.key to it.value })
    }
}

internal class ActiveConfigSourceLambda(
    private val repository: RemoteConfigRepository,
    private val flowId: String,
) : suspend (FlowCollector<MARemoteConfigData>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MARemoteConfigData>) {
        collector.emitAll(RemoteConfigMapperFlow(repository.remoteConfigDao.observeModels(flowId)) { it.key to it.value })
    }
}
