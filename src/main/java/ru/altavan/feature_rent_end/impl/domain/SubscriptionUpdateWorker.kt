/*
 * Runs as a WorkManager coroutine job that refreshes the subscription cache through the repository
 * Koin injects, resolved lazily on first use.
 */
package ru.altavan.feature_rent_end.impl.domain

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.data_subscription.api.entity.SubscriptionRepository

class SubscriptionUpdateWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params), KoinComponent {

    private val repository: SubscriptionRepository by inject()

    override suspend fun doWork(): Result {
        repository.updateSubscriptionCache()
        // Success is reported whenever updateSubscriptionCache returns; this method catches no
        // exception.
        return Result.success()
    }
}
