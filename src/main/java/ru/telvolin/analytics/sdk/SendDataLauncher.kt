package ru.telvolin.analytics.sdk

import coroutines.CoroutineScope
import coroutines.Job
import coroutines.launch

class SendDataLauncher (private val owner: EventServices, private val force: Boolean) : suspend (CoroutineScope) -> Job {
    /**
     * Returns the Job at once. setOptOut(force) runs later in the given scope.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) = coroutineScope.launch {

        owner.autoDataRepositoryCache.setOptOut(force)
    }

}
