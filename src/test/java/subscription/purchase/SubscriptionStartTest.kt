package subscription.purchase

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody.PurchaseScenario
import backend.BackendState
import premiumapi.BrabeRoSubscriptionRouter
import routing.PlusSubscriptionRouter
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryData
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryState
import ru.altavan.feature_subscription.plus.api.entity.SubscriptionChangingToPremiumArgument
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.allowLocation
import testutil.nodes
import testutil.tapTag
import testutil.tapText
import testutil.tapToggle
import testutil.views
import testutil.windows
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** The subscription purchases from the app's start, signed in, opened through the app's purchase-flow navigator. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class SubscriptionStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private val navigator get() = app.koin.get<PurchaseFlowNavigator>()
    private fun bought() = synchronized(app.backend.state) { app.backend.state.users.values.single().subscriptions.map { it.id } }

    /** The processing screen buys the subscription; the backend holds it once paid. */
    @Test
    fun processingBuysTheSubscriptionWhenPaid() {
        app.start(signedIn = true)
        app.backend.state.paid = true
        navigator.startSubscriptionPurchase(
            app.activity.supportFragmentManager, ProcessingType.PURCHASE, "sub-plus", SubscriptionPeriod.MONTH, "plus", PurchaseScenario.Deeplink,
        )
        app.idleUntil { "SyvaVikContainerFragment" in app.fragments() }
        app.idleUntil { bought() == listOf("sub-plus") }
        app.idleUntil { app.texts().any { it.contains("success", ignoreCase = true) } }
        app.assertNoCrash()
    }

    /** Unpaid: the backend refuses the purchase, the screen shows the failure and nothing is bought. */
    @Test
    fun processingShowsTheFailureWhenUnpaid() {
        app.start(signedIn = true)
        navigator.startSubscriptionPurchase(
            app.activity.supportFragmentManager, ProcessingType.PURCHASE, "sub-plus", SubscriptionPeriod.MONTH, "plus", PurchaseScenario.Deeplink,
        )
        app.idleUntil { app.texts().any { it.contains("fail", ignoreCase = true) } }
        assertEquals(emptyList<String>(), bought())
        app.assertNoCrash()
    }

    /** Signed in, holding a subscription of [code] ("plus", or Premium's "mtsprime") the backend sold earlier. */
    private fun startHolding(code: String = "plus"): BackendState.Subscription {
        allowLocation()
        val held = BackendState.Subscription("sub-$code", code, "Month", "Active", 29900)
        synchronized(app.backend.state) { app.backend.state.user("+79990001122").subscriptions += held }
        app.start(signedIn = true)
        return held
    }

    /** The Premium management screen (as the router opens it) shows the held subscription's status and price (with no card, renewal unavailable). */
    @Test
    fun premiumManagementShowsTheSubscription() {
        startHolding("mtsprime")
        app.koin.get<BrabeRoSubscriptionRouter>().showSubscriptionManagement(app.activity.supportFragmentManager, "sub-mtsprime")
        // PaymentInfoView's price line and its status line (active, until its period's end), with the receipts entry
        fun tagged(tag: String) = app.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            ?.config?.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        app.idleUntil {
            tagged("MtsSubscriptionPriceAndRenewalText") == "renewalUnavailable" && "receipts_title" in app.allTexts() &&
                tagged("MtsSubscriptionPriceAndRenewalSecondText")?.startsWith("subscriptionActiveUntil ") == true
        }
        app.assertNoCrash()
    }

    /** Plus management (as the profile's subscription card opens it) shows the held subscription; auto-renewal off, with no freeze offer, cancels it. */
    @Test
    fun plusManagementCancelsTheRenewal() {
        synchronized(app.backend.state) {
            app.backend.state.user("+79990001122").cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        val held = startHolding()
        navigator.showSubscriptionDetails(app.activity.supportFragmentManager, held.id)
        app.idleUntil { listOf("PLUS", "Active").all { it in app.allTexts() } }
        app.tapToggle()
        app.idleUntil { synchronized(app.backend.state) { held.status } == "Cancelled" }
        app.assertNoCrash()
    }

    /** Rule: when the backend offers a freeze, auto-renewal off opens the retention offer instead; nothing is cancelled. */
    @Test
    fun plusManagementOffersAFreezeBeforeCancelling() {
        synchronized(app.backend.state) {
            app.backend.state.user("+79990001122").cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        val held = startHolding().apply { canFreeze = true }
        navigator.showSubscriptionDetails(app.activity.supportFragmentManager, held.id)
        app.idleUntil { listOf("PLUS", "Active").all { it in app.allTexts() } }
        app.tapToggle()
        app.idleUntil { "DraneMexFragment" in app.allFragments() }
        assertEquals("Active", synchronized(app.backend.state) { held.status })
        app.assertNoCrash()
    }

    /** Premium management's receipts entry lists the subscription's purchases; a purchase opens its receipt page. */
    @Test
    fun aPurchaseOpensItsReceipt() {
        synchronized(app.backend.state) {
            app.backend.state.user("+79990001122").cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        val held = startHolding("mtsprime")
        app.koin.get<BrabeRoSubscriptionRouter>().showSubscriptionManagement(app.activity.supportFragmentManager, held.id)
        app.tapText("receipts_title")
        // its purchase's row: the date, the card ("receiptCardDefault • " and the card's last digits) and the price
        app.idleUntil { app.allTexts().any { it.endsWith("\u2022 4242") } }
        app.tapText("\u2022 4242", exact = false, last = true)
        app.idleUntil {
            app.windows().flatMap { views(it) }.filterIsInstance<WebView>()
                .any { shadowOf(it).lastLoadedUrl?.endsWith("/receipt/api/receipt?newReceiptId=${held.receiptId}") == true }
        }
        app.assertNoCrash()
    }

    /** The switch-to-Premium notice (as the main screen's effect opens it) tells of the freeze days; OK closes it. */
    @Test
    fun theSwitchNoticeShowsAndCloses() {
        startHolding()
        app.koin.get<PlusSubscriptionRouter>().showChangingToPremium(app.activity.supportFragmentManager, SubscriptionChangingToPremiumArgument(7, "Plus"))
        app.idleUntil { "change_to_premium_subtitle_freeze_days 7" in app.allTexts() }
        app.tapText("bottomButtonText")
        app.idleUntil { "ChangeToPremiumBottomSheet" !in app.allFragments() }
        app.assertNoCrash()
    }

    /** Signed in (with a bound card when [card]), the subscriptions link's type choice (its carousel shows the subscriptions its flag names) with the buy button tapped. */
    private fun chooseAndBuy(card: Boolean) {
        allowLocation()
        app.backend.state.flags["subscriptions_carousel"] = com.google.gson.JsonObject().apply {
            add("subscriptions", com.google.gson.JsonArray().apply { add("plus") })
        }
        if (card) synchronized(app.backend.state) {
            app.backend.state.user("+79990001122").cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        app.start(signedIn = true)
        navigator.showSubscriptionTypeChoice(app.activity.supportFragmentManager, null, PurchaseScenario.Deeplink)
        app.tapTag("SubscriptionPurchaseButton")
    }

    /** Confirming with the default card runs the purchase; the backend holds the subscription once paid. */
    @Test
    fun confirmingWithACardBuysTheSubscription() {
        app.backend.state.paid = true
        chooseAndBuy(card = true)
        app.tapTag("SubscriptionBuySheetButton")
        app.idleUntil { "SyvaVikContainerFragment" in app.fragments() }
        app.idleUntil { bought() == listOf("sub-plus") }
        app.assertNoCrash()
    }

    /** Without a card: confirming asks for one (no card to choose: the card binding page opens) and buys nothing. */
    @Test
    fun confirmingWithoutACardAsksForOne() {
        app.backend.state.paid = true
        chooseAndBuy(card = false)
        app.tapTag("SubscriptionBuySheetButton")
        app.idleUntil { "WebViewAcquiringFragment" in app.fragments() }
        assertEquals(emptyList<String>(), bought())
        app.assertNoCrash()
    }

    /** The Plus landing (as the subscriptions-landing link opens it) shows the backend's Plus offer; buy, then confirm with the card, buys it once paid. */
    @Test
    fun thePlusLandingBuysPlus() {
        allowLocation()
        app.backend.state.paid = true
        synchronized(app.backend.state) {
            app.backend.state.user("+79990001122").cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        app.start(signedIn = true)
        app.koin.get<PlusSubscriptionRouter>().showZalvaZo(app.activity.supportFragmentManager, SubscriptionZalvaZoEntryPoint.Deeplink)
        app.tapText("plusPromotionContentButton")
        app.tapText("plusBuyConfirmButton")
        app.idleUntil { bought() == listOf("sub-plus") }
        app.assertNoCrash()
    }


    /**
     * The Premium landing (as the subscriptions-landing link opens it) shows the backend's Premium offer; buy, with the
     * default card, runs the processing, which buys the subscription its next action names: in this build (FeatureCheck: the
     * service is available) that is the Plus one.
     */
    @Test
    fun thePremiumLandingBuysPremium() {
        allowLocation()
        app.backend.state.paid = true
        synchronized(app.backend.state) {
            app.backend.state.user("+79990001122").cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        app.start(signedIn = true)
        app.koin.get<BrabeRoSubscriptionRouter>().showSubscriptionZalvaZo(app.activity.supportFragmentManager, SubscriptionZalvaZoEntryPoint.Deeplink)
        app.idleUntil { app.allTexts().any { it.endsWith("399.00 \u20bd") } }
        app.tapText("subscriptionBuyButton")
        app.idleUntil { bought() == listOf("sub-plus") }
        app.idleUntil { app.allTexts().any { it.startsWith("successTitle") } }
        app.assertNoCrash()
    }

    /** The first retention offer (as management opens it when the subscription can be frozen), taken, freezes the subscription instead of cancelling it. */
    @Test
    fun takingTheFreezeOfferFreezesPremium() {
        val held = startHolding("mtsprime")
        app.koin.get<BrabeRoSubscriptionRouter>().openFreezeScreen(
            app.activity.supportFragmentManager, DraneMexEntryData(DraneMexEntryState.FirstCancelOfferScreen, held.id),
        )
        app.tapText("first_cancel_offer_primary_button", exact = false)
        app.idleUntil { synchronized(app.backend.state) { held.frozen } }
        assertEquals("Active", held.status)
        app.assertNoCrash()
    }
}
