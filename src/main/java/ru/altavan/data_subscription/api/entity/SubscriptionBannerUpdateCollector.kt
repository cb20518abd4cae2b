/*
 * Turns every upstream emission, null included, into Unit, so downstream learns only that
 * something arrived.
 */
package ru.altavan.data_subscription.api.entity

import kotlinx.coroutines.flow.FlowCollector

class SubscriptionBannerUpdateCollector<T>(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(Unit)
    }
}
