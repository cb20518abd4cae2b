/*
 * Runs the Premium management view model against the backend started by SignedInBackend, whose
 * state the test edits and reads directly. The subscription is put into the backend, loaded
 * through the real repository and interactor, and the view model shares that interactor, so its
 * cancel request reaches the same backend record. The second test checks only how the view mapper
 * builds tile image addresses.
 */
package feature.subscription.management

import app.cards.CardsInteractor
import app.subscription4.SubscriptionPeriodLoader
import app.subscription4.SubscriptionStatusTracker
import app.subscription4.SubscriptionViewMapper
import backend.BackendState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse.SubscriptionInfo
import ru.altavan.data_subscription.impl.SubscriptionRepositoryImpl
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.SubscriptionView
import testutil.Fakes
import testutil.SignedInBackend

/** The Premium screen shows the user's Premium subscription; cancelling a monthly one that can't be frozen cancels it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PremiumManagementViewModelTest {

    private val fakes = Fakes()
    /**
     * Built over the same fakes for each test instance; stop() shuts it down after every test.
     */
    private val server = SignedInBackend(fakes)

    @After
    fun stop() = server.stop()

    @Test
    fun theShownPremiumSubscriptionIsCancelled() {
        // A monthly Active Premium subscription priced 39900; this same object goes into the
        // backend's list below, so its status can be read back after the cancel.
        val subscription = BackendState.Subscription("sub-prime", "mtsprime", "Month", "Active", 39900)
        // single() requires the signed-in backend to hold exactly one user and throws otherwise.
        server.backend.state.users.values.single().subscriptions += subscription
        val interactor = SubscriptionInteractor(
            SubscriptionRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO), fakes.logger(),
        )
        runBlocking { interactor.getMySubscriptions() } // loaded by the menu before this screen opens
        val viewModel = SubscriptionManagementViewModel(
            "sub-prime", fakes.unused(CardsInteractor::class.java), interactor, fakes.unused(SubscriptionPeriodLoader::class.java),
            fakes.fake(), fakes.fake(), fakes.fake(), SubscriptionViewMapper(server.endpoints),
            SubscriptionStatusTracker(interactor, fakes.unused(CardsInteractor::class.java), fakes.fake()),
        )

        viewModel.handleEvent(ScreenEvent.InitObservers)
        // The screen must show this subscription, found by its id, before the cancel click is
        // sent.
        fakes.await(viewModel.state) { it.subscriptionView?.id == "sub-prime" }
        viewModel.handleEvent(ScreenEvent.CancelSubscriptionClicked)
        fakes.await(viewModel.state) { it.subscriptionView?.status == SubscriptionView.Status.Cancelled }
        // Reads the backend record itself, so this checks that the cancel reached the backend and
        // not only the screen state.
        assertEquals("Cancelled", subscription.status)
    }

    /** The what-else and benefit tiles' images are files: their paths hang off the server's file root. */
    @Test
    fun tileImagesLoadFromTheFileRoot() {
        val mapper = SubscriptionViewMapper(fakes.fake("getAccessToken" to "https://host", "getRefreshToken" to "https://host/file/"))
        runBlocking {
            assertEquals("https://host/file/what.png", mapper.buildWhatElseData(SubscriptionInfo.WhatElseDoesInformation("what.png", "Rides")).image)
            assertEquals("https://host/file/tile.png", mapper.buildTetrisData(SubscriptionInfo.SubscriptionBenefitsInformation("Free", "", "tile.png", null)).image)
        }
    }
}
