/*
 * Builds a real subscription repository over the signed-in fake backend's HTTP client, endpoints
 * and flags, and registers that one instance in Koin. It then adds a subscription to the backend's
 * user and runs the worker's doWork directly. The test passes only when the work reports success
 * and this same repository's cache holds the added id, so the worker must write into the instance
 * registered here.
 */
package ru.altavan.feature_rent_end.impl.domain

import androidx.work.Data
import androidx.work.ListenableWorker
import backend.BackendState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.impl.SubscriptionRepositoryImpl
import testutil.Fakes
import testutil.SignedInBackend

/** After a ride the background job refreshes the cached subscriptions from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionUpdateWorkerTest {

    private val fakes = Fakes()
    private val server = SignedInBackend(fakes)

    @After
    fun stop() {
        server.stop()
        // Koin is started inside the test, so stopping it here lets the next test call startKoin
        // again.
        stopKoin()
    }

    @Test
    fun theWorkFillsTheSubscriptionCache() = runBlocking {
        val repository = SubscriptionRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO)
        startKoin { modules(module { single<SubscriptionRepository> { repository } }) }
        // single() fails unless the signed-in backend holds exactly one user.
        server.backend.state.users.values.single().subscriptions += BackendState.Subscription("sub-plus", "plus", "Month", "Active", 29900)

        val worker = SubscriptionUpdateWorker(RuntimeEnvironment.getApplication(), fakes.workerParameters(Data.EMPTY))
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals(listOf("sub-plus"), repository.userSubscriptions.value?.map { it.id })
    }
}
