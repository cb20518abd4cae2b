/*
 * Maps any flow of nullable lists to a flow that emits Unit once per upstream list and ignores the
 * list contents.
 */
package ru.altavan.data_subscription.api.entity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionInteractorGetSubscriptionBannerUpdateFlowInlinedMapClosure(
    private val upstream: Flow<List<*>?>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(SubscriptionBannerUpdateCollector(collector))
    }
}
