/*
 * Starts a coroutine in the given scope that makes the owner's cache load tracking data, passing
 * the fixed force flag.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class DataSyncLauncher(
    private val owner: EventServices,
    private val force: Boolean
) {
    fun launch(scope: CoroutineScope): Job {
        return scope.launch {
            owner.autoDataRepositoryCache.loadTrackingData(force)
        }
    }
}
