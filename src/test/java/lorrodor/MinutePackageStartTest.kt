package lorrodor

import app.data.AppPreferences
import app.ride.navigation.StartRideRouter
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.runBlocking
import app.tariff.navigation.LorroDorNavigator
import backend.BackendState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorEntryPoint
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.allowLocation
import testutil.lastKnownLocation
import testutil.tapText

/** Minute packages from the app's start, signed in, with the backend's packages on sale. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class MinutePackageStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private val phone = "+79990001122"
    private fun held() = synchronized(app.backend.state) { app.backend.state.user(phone).minutePasses.map { it.passId to it.remaining } }

    /** Signed in with a default card, the packages on sale by the `minute_packets_config` flag (purchases, and more during a ride). */
    private fun signedInWithACard() {
        synchronized(app.backend.state) {
            app.backend.state.flags["minute_packets_config"] =
                BackendState.obj("enabled" to true, "isPurchasingOn" to true, "isUsersMinutesOn" to true, "isAdditionalPurchaseOn" to true)
            app.backend.state.user(phone).cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        allowLocation()
    }

    /** The package sheet as the vehicle card opens it (its minute-package tariff, in the vehicle's city). */
    private fun openTheSheet() {
        app.koin.get<LorroDorNavigator>().showLorroDorSheet(
            app.activity.supportFragmentManager,
            LorroDorArgument("", "", "vendor-1", true, null, LorroDorEntryPoint.IXLETOR, "city-1"),
        )
        app.idleUntil { "LorroDorBottomSheet" in app.allFragments() }
    }

    /** The sheet shows the backend's packages and the cities they work in; buy takes the first, once paid. */
    @Test
    fun theSheetBuysAPackageWhenPaid() {
        signedInWithACard()
        app.backend.state.paid = true
        app.start(signedIn = true)
        openTheSheet()
        app.idleUntil { listOf("499 \u20bd", "1199 \u20bd").all { it in app.allTexts() } }
        app.tapText("tariff_package_minutes ", exact = false, last = true)
        app.idleUntil { held() == listOf("minutes-100" to 100) }
        app.idleUntil { app.allTexts().any { it.startsWith("minutes_package_success_title") } }
        app.assertNoCrash()
    }

    /** Unpaid: the backend refuses the purchase; the sheet tells of the failure and nothing is held. */
    @Test
    fun anUnpaidPurchaseFails() {
        signedInWithACard()
        app.start(signedIn = true)
        openTheSheet()
        app.idleUntil { "499 \u20bd" in app.allTexts() }
        app.tapText("tariff_package_minutes ", exact = false, last = true)
        app.idleUntil { "purchase_error_title" in app.allTexts() }
        assertEquals(emptyList<Pair<String, Int>>(), held())
        app.assertNoCrash()
    }

    /** Rule: with purchasing switched off by the flag the sheet doesn't open its packages (it closes). */
    @Test
    fun purchasingOffClosesTheSheet() {
        signedInWithACard()
        synchronized(app.backend.state) {
            app.backend.state.flags["minute_packets_config"] = BackendState.obj("enabled" to true, "isPurchasingOn" to false)
        }
        app.start(signedIn = true)
        app.koin.get<LorroDorNavigator>().showLorroDorSheet(
            app.activity.supportFragmentManager,
            LorroDorArgument("", "", "vendor-1", true, null, LorroDorEntryPoint.IXLETOR, "city-1"),
        )
        app.idleUntil { "LorroDorBottomSheet" !in app.allFragments() && "connectionError" in app.allTexts() + toasts() }
        assertTrue(held().isEmpty())
        app.assertNoCrash()
    }

    /** Holding a package, the start-ride sheet offers the minute-package rate; a package's line opens its details, usable in this city. */
    @Test
    fun aHeldPackagesDetailsOpenFromTheStartRideSheet() {
        signedInWithACard()
        val state = app.backend.state
        synchronized(state) { state.user(phone).minutePasses += BackendState.MinutePass("minutes-100", "card-1", 100, 40, state.clock() + 86_400_000, null) }
        app.start(signedIn = true)
        // As StartRideStartTest: the presenter's sync of the rider's activities first.
        runBlocking { app.koin.get<WebsocketEvents>().flush() }
        app.idleUntil { runBlocking { app.koin.get<AppPreferences>().getMaxActivityCount() } > 0 }
        app.koin.get<StartRideRouter>().openStartRide(
            app.activity.supportFragmentManager, StartRideArgument(rateId = state.rateId, transportId = "100001"),
        )
        app.idleUntil { "StartRideBottomSheet" in app.allFragments() && app.allTexts().any { it.startsWith("start_ride_package_minutes") } }
        app.tapText("start_ride_package_minutes", exact = false)
        // The details' strings show their resource names: the package's minutes as usable in this city (not the unavailable line).
        app.idleUntil { "LorroDorDetailsBottomSheet" in app.allFragments() && "remainingMinutes 40totalMinutes 100" in app.allTexts() }
        app.assertNoCrash()
    }

    /** The special offer: with the offer on a package, buy opens the combo's screen (the backend's offer); taking it buys a subscription and the package, once paid. */
    @Test
    fun theSpecialOfferSellsTheCombo() {
        signedInWithACard()
        val state = app.backend.state
        state.paid = true
        state.minutePassSpecialOffer = true
        synchronized(state) {
            state.flags["minute_pass_and_subscription_bundle"] =
                BackendState.obj("presaleSubscriptionVisible" to false, "switchOn" to false, "ultraDiscount" to BackendState.obj("enabled" to true))
        }
        app.start(signedIn = true)
        openTheSheet()
        app.idleUntil { "499 \u20bd" in app.allTexts() }
        app.tapText("tariff_package_minutes ", exact = false, last = true)
        app.idleUntil { "LorroDorVelvaZoFragment" in app.allFragments() && "100 min" in app.allTexts() }
        assertTrue(held().isEmpty())
        app.tapText("takeCombo")
        app.idleUntil { held() == listOf("minutes-100" to 100) }
        assertEquals(1, synchronized(state) { state.user(phone).subscriptions.size })
        app.assertNoCrash()
    }

    private fun toasts() = org.robolectric.shadows.ShadowToast.getLatestToast()?.let { listOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().orEmpty()) } ?: emptyList()

    /** Riding on a package, the ride panel's buy-more button opens the packages sheet, which buys another for the ride. */
    @Test
    fun moreMinutesAreBoughtDuringARide() {
        signedInWithACard()
        app.backend.state.paid = true
        val state = app.backend.state
        synchronized(state) {
            state.user(phone).minutePasses += BackendState.MinutePass("minutes-100", "card-1", 100, 40, state.clock() + 86_400_000, null)
            state.activities += BackendState.Activity("ride-3", phone, state.vehicles.getValue("100001"), "Ordered", state.clock(), startedAt = state.clock())
        }
        lastKnownLocation()
        app.start(signedIn = true)
        app.idleUntil(90) { "completeRide" in app.allTexts() }
        app.idleUntil { "minutePackageButton" in app.allTexts() }
        app.tapText("minutePackageButton")
        app.idleUntil { "LorroDorBottomSheet" in app.allFragments() && "499 \u20bd" in app.allTexts() }
        app.tapText("tariff_package_minutes ", exact = false, last = true)
        app.idleUntil { held() == listOf("minutes-100" to 40, "minutes-100" to 100) }
        app.assertNoCrash()
    }
}
