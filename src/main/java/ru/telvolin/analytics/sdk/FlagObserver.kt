/*
 * Mirrors a Boolean flow into owner.flag: observe collects owner.flagSource.flow() and
 * FlagCollector writes every emitted value, so the flag holds the latest one.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FlagObserver(private val owner: AppStartMetricsSource) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun CoroutineScope.observe() {
        owner.flagSource.flow().collect(FlagCollector(owner))
    }

    private class FlagCollector(val owner: AppStartMetricsSource): FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            owner.flag = value
        }
    }
}
