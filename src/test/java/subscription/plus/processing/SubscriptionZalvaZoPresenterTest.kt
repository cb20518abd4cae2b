/*
 * Runs the Plus processing presenter against a signed-in fake backend, through a real
 * SubscriptionRepositoryImpl and SubscriptionInteractor. It then checks where the confirm view
 * model routes when no card is at hand. The processing test must start Koin with a BuildInfo fake
 * before the presenter runs. Both tests await the state flow and then read the queued navigation
 * effects through fakes.pendingEffects.
 */
package subscription.plus.processing

import android.app.Application
import app.cards.CardsInteractor
import app.data.AppPreferences
import plus.buyconfirm.PlusBuyConfirmAction
import plus.buyconfirm.PlusBuyConfirmNavigation
import plus.buyconfirm.SubscriptionZalvaZoViewModel
import app.subscription.SubscriptionPromoChecker
import buildinfo.BuildInfo
import kotlinx.coroutines.Dispatchers
import metrics.AppMetricLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.impl.SubscriptionRepositoryImpl
import testutil.Fakes
import testutil.SignedInBackend

/** The Plus processing screen buys the offered Plus subscription, then returns to where the user came from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionZalvaZoPresenterTest {

    private val fakes = Fakes()
    private val server = SignedInBackend(fakes)

    /**
     * stopKoin clears the global context that the first test starts, since Koin refuses a second
     * startKoin while one is running. server.stop ends the fake backend that the test's calls went
     * to.
     */
    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun buysThePlusSubscriptionAndReturnsToTheMenu() {
        // Which subscription code is Plus depends on the build's service flag, read through Koin.
        startKoin { modules(module { single<BuildInfo> { fakes.fake<BuildInfo>("isEnabled" to true) } }) }
        // With paid set, the backend accepts the purchase instead of refusing it.
        server.backend.state.paid = true
        val repository = SubscriptionRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO)
        val presenter = SubscriptionZalvaZoPresenter(
            SubscriptionZalvaZoEntryPoint.Menu,
            SubscriptionInteractor(repository, fakes.logger()),
            fakes.logger(),
            SubscriptionPromoChecker(server.flags, fakes.fake<AppPreferences>(), repository),
            fakes.fake<AppMetricLogger>(),
        )

        presenter.handleEvent(ProcessingAction.ProcessSubscription)
        fakes.await(presenter.state) { it.stateType == ProcessingStateType.SUCCESS }
        // Flattening every user's subscriptions also checks that exactly one subscription was
        // bought and that no other user got one.
        assertEquals(listOf("sub-plus"), server.backend.state.users.values.flatMap { u -> u.subscriptions.map { it.id } })

        presenter.handleEvent(ProcessingAction.ButtonClick(true))
        // The predicate reads the pending effects rather than the state, so the wait lasts until
        // the button click has queued an effect.
        fakes.await(presenter.state) { (fakes.pendingEffects(presenter) as List<*>).isNotEmpty() }
        assertEquals(listOf(ProcessingEffect.ReturnToEntryPoint(SubscriptionZalvaZoEntryPoint.Menu)), fakes.pendingEffects(presenter))
    }

    /** Rule: confirming the Plus buy without a card opens the card choice, not the processing screen. */
    @Test
    fun buyingWithoutACardOpensTheCardChoice() {
        // The cards interactor is given as fakes.unused, and the buy click must still route to
        // OpenCardSelectSheet as the one pending effect.
        val confirm = SubscriptionZalvaZoViewModel("299", SubscriptionZalvaZoEntryPoint.Menu, fakes.unused(CardsInteractor::class.java), fakes.fake<AppMetricLogger>())
        confirm.handleEvent(PlusBuyConfirmAction.OnBuyClicked)
        fakes.await(confirm.state) { (fakes.pendingEffects(confirm) as List<*>).isNotEmpty() }
        assertEquals(listOf(PlusBuyConfirmNavigation.OpenCardSelectSheet), fakes.pendingEffects(confirm))
    }
}
