/*
 * Runs the subscription purchase through the view models built by the three subscription Koin
 * modules. A test module supplies the signed-in backend's client and endpoints, flags, an empty
 * card list and other answered dependencies. A helper takes the choice view model from loading to
 * its single buy effect. The second test feeds that effect's fields into the confirm sheet's view
 * model and walks it from asking for a card to opening the processing. It then runs the processing
 * until its status leaves IN_PROCESS. Each test starts Koin itself and the teardown stops it,
 * since Koin keeps one global context between tests.
 */
package app.purchase.mvi

import android.app.Application
import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.AuthState
import app.cards.CardsInteractor
import app.cards.PaymentCard
import app.cashback.data.WelviRexRepository
import app.config.UserSessionStorage
import app.subscription.SubscriptionKoinModule
import app.subscription.di2.SubscriptionPromoModule
import app.syvavik.PurchaseStatus
import app.syvavik.PurchaseViewModel
import app.syvavik.SubscriptionAction
import app.syvavik.SyvaVikAction
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import buildinfo.BuildInfo
import org.robolectric.Robolectric
import subscription.purchase.PurchaseFlowNavigator
import subscription.purchase2.SubscriptionPurchaseFragment
import cards.CardsRepository
import di.subscription.SubscriptionModule
import metrics.AppMetricLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import places.data.PlacesRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.GatewayConfig
import ru.altavan.core_flagr.api.entity.LinksConfig
import ru.altavan.core_flagr.api.entity.SubscriptionsCarouselConfig
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody.PurchaseScenario
import subscription.purchase.ProcessingType
import syvelia.SubscriptionBuyEffect
import syvelia.SubscriptionBuyViewModel
import syvelia.SubscriptionEvent
import testutil.Fakes
import testutil.SignedInBackend

/**
 * The subscription purchase against the backend stand-in, with the view models as the subscription modules
 * build them: the choice loads the available subscriptions and its buy opens the confirm step; the
 * confirm step asks for a card, then starts the processing, which sends the purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionPurchaseFlowTest {

    private val fakes = Fakes()
    /**
     * Its backend state is what the purchase test marks paid and later reads the bought
     * subscriptions from.
     */
    private val signedIn = SignedInBackend(fakes)

    /**
     * Must run before any lookup from Koin; every test calls it first.
     */
    private fun startModules() {
        val application = RuntimeEnvironment.getApplication()
        // The carousel lists plus, the same id the choice view model is given; the ride payment
        // config answers null.
        val flags = fakes.fake<FlagrConfigRepository>(
            "getGatewayConfig" to GatewayConfig("gatewayclient"),
            "getSubscriptionsCarouselConfig" to SubscriptionsCarouselConfig(listOf("plus")),
            "getLinksConfig" to LinksConfig(),
            "getWelviRexRidePaymentConfig" to null,
        )
        // startKoin fails if a context is already started, which is why the teardown stops it
        // after each test.
        startKoin {
            androidContext(application)
            modules(
                SubscriptionModule().module,
                SubscriptionKoinModule().module,
                SubscriptionPromoModule().module,
                module {
                    single { AuthState.Authorized(signedIn.httpClient) }
                    single<AuthSession> { signedIn.endpoints }
                    single { flags }
                    single<Logger> { fakes.logger() }
                    // No saved cards, which is why the first buy on the confirm sheet asks for
                    // one.
                    single<CardsRepository> { fakes.fake("getCards" to ApiResult.ApiResultSuccess(emptyList<Any>())) }
                    // A real interactor, built over the cards repository above through get().
                    single { CardsInteractor(application, get(), fakes.fake<PlacesRepository>()) }
                    single<UserSessionStorage> { fakes.fake("getCulture" to "ru") }
                    single<WelviRexRepository> { fakes.fake("refreshPoints" to 0) }
                    single<AppMetricLogger> { fakes.fake() }
                    // getPriority answers CONTAINER, the id under which the navigator test later
                    // finds its fragment.
                    single<BuildInfo> { fakes.fake("getPriority" to CONTAINER) }
                },
            )
        }
    }

    @After
    fun tearDown() {
        // Clears the global Koin context so the next test's start succeeds; the backend is stopped
        // after it.
        stopKoin()
        signedIn.stop()
    }

    /** Up to the buy: the effect that the screen opens the confirm sheet with. */
    private fun pickAndBuy(): PurchaseEvent.BuyClicked {
        val viewModel = KoinPlatform.getKoin().get<SubscriptionViewModel> { parametersOf("plus", PurchaseScenario.Deeplink) }
        viewModel.handleEvent(PurchaseAction.FetchScreenData)
        // Blocks until the state reaches Content; the list must then hold only sub-plus.
        val state = fakes.await(viewModel.state) { it.screenState == PurchaseScreenState.Content }
        assertEquals(listOf("sub-plus"), state.subscriptionsInfo?.map { it.id })

        viewModel.handleEvent(PurchaseAction.BuyClick)
        // The predicate ignores the state value and checks the view model's pending effects, so
        // the wait ends once the buy effect is queued.
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).isNotEmpty() }
        // single fails the test if the buy queued more than one effect.
        return (fakes.pendingEffects(viewModel) as List<*>).single() as PurchaseEvent.BuyClicked
    }

    @Test
    fun theChoiceLoadsTheAvailableSubscriptionsAndBuyOpensTheConfirmStep() {
        startModules()
        val buy = pickAndBuy()
        assertEquals("sub-plus", buy.subscriptionId)
        // The effect carries the scenario the view model was created with.
        assertEquals(PurchaseScenario.Deeplink, buy.purchaseScenario)
    }

    @Test
    fun confirmingWithACardSendsThePurchase() {
        startModules()
        val buy = pickAndBuy()
        val koin = KoinPlatform.getKoin()
        // The sheet is created from the buy effect's four fields, in that order.
        val sheet = koin.get<SubscriptionBuyViewModel> {
            parametersOf(buy.subscriptionId, buy.paidSubscriptionId, buy.subscriptionType, buy.purchaseScenario)
        }
        sheet.handleEvent(SubscriptionEvent.FetchData)
        sheet.handleEvent(SubscriptionEvent.InitObservers)
        // The buy is only sent once the sheet has its subscription and a selected period.
        fakes.await(sheet.state) { it.subscriptionId == "sub-plus" && it.selectedPeriod != null }

        // Without a card the buy asks for one; with the chosen card it starts the processing.
        sheet.handleEvent(SubscriptionEvent.BuyClick)
        fakes.await(sheet.state) { (fakes.pendingEffects(sheet) as List<*>).isNotEmpty() }
        // With no card, the only effect is opening the card selection.
        assertEquals(listOf(SubscriptionBuyEffect.OpenCardSelectSheet), fakes.pendingEffects(sheet))
        (fakes.pendingEffects(sheet) as MutableList<*>).clear()
        // The effect list was cleared just above, so the next wait needs a new effect rather than
        // the old one.
        sheet.handleEvent(SubscriptionEvent.CardChange(PaymentCard.MirCard("card-1", "2200 •• 1234", false, null, null, false, null)))
        // Waits until the state holds the chosen card instead of the empty one before buying
        // again.
        fakes.await(sheet.state) { it.defaultCard !is PaymentCard.EmptyCard }
        sheet.handleEvent(SubscriptionEvent.BuyClick)
        fakes.await(sheet.state) { (fakes.pendingEffects(sheet) as List<*>).isNotEmpty() }
        // Its fields, together with ProcessingType.PURCHASE, build the processing view model.
        val process = (fakes.pendingEffects(sheet) as List<*>).single() as SubscriptionBuyEffect.OpenSubscriptionProcessScreen

        // Marked paid before the processing starts; the test then expects SUCCESS.
        signedIn.backend.state.paid = true
        val processing = koin.get<PurchaseViewModel> {
            parametersOf(process.subscriptionId, process.periodType, ProcessingType.PURCHASE, process.subscriptionType, process.purchaseScenario)
        }
        processing.handleEvent(SyvaVikAction.OnProcessSubscription)
        fakes.await(processing.state) { (fakes.pendingEffects(processing) as List<*>).isNotEmpty() }
        // Starting the processing only asks the screen to buy; the purchase itself waits for the
        // BuySubscription action below.
        assertEquals(listOf(SubscriptionAction.BuySubscription), fakes.pendingEffects(processing))
        // The screen sends the effect back as the buy.
        processing.handleEvent(SyvaVikAction.BuySubscription)
        // Ends on any status other than IN_PROCESS, so the next line tells success from failure.
        fakes.await(processing.state) { it.stateType != PurchaseStatus.IN_PROCESS }

        assertEquals(PurchaseStatus.SUCCESS, processing.state.value.stateType)
        // Read under the state object's monitor; the signed-in user must now hold exactly the
        // bought subscription.
        val bought = synchronized(signedIn.backend.state) { signedIn.backend.state.user("+79990001122").subscriptions.map { it.id } }
        assertTrue(bought.toString(), bought == listOf("sub-plus"))
    }

    @Test
    fun theTypeChoiceOpensThroughTheRegisteredNavigator() {
        startModules()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        // The container's id matches the BuildInfo priority registered in Koin.
        activity.setContentView(FrameLayout(activity).apply { id = CONTAINER })
        KoinPlatform.getKoin().get<PurchaseFlowNavigator>()
            .showSubscriptionTypeChoice(activity.supportFragmentManager, "plus", PurchaseScenario.Deeplink)
        // Commits the queued transaction now so the fragment is attached before the lookup.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.findFragmentById(CONTAINER) is SubscriptionPurchaseFragment)
    }

    private companion object {
        /**
         * Shared by the BuildInfo answer and the navigator test's container view.
         */
        const val CONTAINER = 4242
    }
}
