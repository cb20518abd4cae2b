/*
 * Streams the variants for a cache key as ExperimentVariants, taken from the first stored page in
 * each list the DAO emits.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal class ConfigObserverLambda(
    private val pageStore: ActiveVariantsCoordinator,
    private val cacheKey: String,
) {
    suspend operator fun invoke(collector: FlowCollector<ExperimentVariants>) {
        // this flow is built and left unused; only the second one is emitted
        pageStore.remoteConfigDao.observePages(cacheKey)
        collector.emitAll(pageStore.remoteConfigDao.observePages(cacheKey).map { pages ->
            val first = pages.firstOrNull()
            // An empty list yields ExperimentVariants with no variants instead of being skipped,
            // so each upstream list produces one value.
            if (first != null) ExperimentVariants(first.variants) else ExperimentVariants(emptyList())
        })
    }
}
