/*
 * Starts a coroutine in the given scope that passes force to setOptOut on the owner's cache.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SendDataLauncher (private val owner: EventServices, private val force: Boolean) : suspend (CoroutineScope) -> Job {
    /**
     * The Job is returned at once, so callers can join or cancel it.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) = coroutineScope.launch {

        owner.autoDataRepositoryCache.setOptOut(force)
    }

}
