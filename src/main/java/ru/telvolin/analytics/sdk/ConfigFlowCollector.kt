/*
 * Forwards each emission of the stored-pages flow for one key to a given collector, turning each
 * list of FlowKeyValue entries into a list of key-value pairs.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal class ConfigFlowCollector(private val repository: RemoteConfigRepository, private val key: String) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        val flow = repository.remoteConfigDao.observeStoredPages(key)
        // emitAll suspends until the upstream flow completes, and each list is mapped entry by
        // entry, keeping its order.
        collector.emitAll(flow.map { list -> list.map(ConfigValueToPair) })
    }

    private companion object {
        val ConfigValueToPair = { configValue: FlowKeyValue ->
            configValue.key to configValue.value
        }
    }
}
