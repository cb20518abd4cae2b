/*
 * Fetches the regular and powerbank activity lists from their repositories, maps them to websocket
 * models and publishes each list to a state and each item to a flow. The two fetches run as
 * separate child jobs of the given scope.
 */
package ru.altavan.base_websocket.impl

import api.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ActivitySync(private val impl: WebsocketInteractorImpl) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both jobs are launched before either is joined, so the fetches run concurrently, and a
        // non-success result ends only its own job without emitting anything.
        val activityJob = scope.launch {
            val result = impl.orderingRepository.getActivities()
            if (result !is ApiResult.ApiResultSuccess) return@launch

            // A null activities list becomes an empty list, so the state is still emitted.
            val activities = result.data.activities?.map {
                impl.activityMapper.toWebsocketActivity(it)
            }.orEmpty()

            impl.activitiesState.emit(activities)
            activities.forEach { impl.activityFlow.emit(it) }
        }

        val pbJob = scope.launch {
            // Only an explicit false skips the fetch; a null isEnabled still fetches.
            if (impl.flagrConfigRepository.getPowerbankConfig().isEnabled == false) return@launch

            val result = impl.orderingPbRepository.fetchActivities()
            if (result !is ApiResult.ApiResultSuccess) return@launch

            val activities = result.data.activities?.map {
                impl.pbActivityMapper.toWebsocketPbActivity(it)
            }.orEmpty()

            impl.pbActivitiesState.emit(activities)
            activities.forEach { impl.pbActivityFlow.emit(it) }
        }

        // The invoke returns only after both jobs have finished.
        activityJob.join()
        pbJob.join()
    }
}
