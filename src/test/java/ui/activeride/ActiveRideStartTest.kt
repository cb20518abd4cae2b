package ui.activeride

import backend.BackendState
import android.location.Location
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.allowLocation
import testutil.lastKnownLocation
import testutil.nodes
import testutil.pushesHeldDuring
import testutil.tapText

/**
 * Signed in with a ride under way, the app opens the ride panel (ActiveRideBottomSheet) over
 * the map, its vehicle block among it, with the ride the backend's socket sends; then the ride's actions on it.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class ActiveRideStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aRideUnderWayOpensThePanel() {
        val state = app.backend.state
        // The backend's clock held still, the ride begun 5.5 minutes before: 6 minutes begun at 7 ₽ after the 50 ₽ activation.
        val now = state.clock()
        state.clock = { now }
        synchronized(state) {
            val bike = state.vehicles.getValue("200001").apply { lockType = "Code"; lockCode = "4321" }
            state.activities += BackendState.Activity("ride-1", "+79990001122", bike, "Ordered", now - 330_000, startedAt = now - 330_000)
        }
        allowLocation()
        app.start(signedIn = true)
        app.idleUntil(60) {
            app.activity.supportFragmentManager.fragments.any { f ->
                f.childFragmentManager.fragments.any { it is ActiveRideBottomSheet }
            }
        }
        app.idleUntil(60) { "bonusesLabel" in app.texts() }
        // The ride's time in whole minutes since its order began (the device's clock goes on meanwhile), and its cost so far.
        val minutes = Regex("(\\d+) ed_sponsored_period_format_hours_left")
        app.idleUntil { "92 \u20bd" in app.allTexts() && app.allTexts().any { minutes.matches(it) } }
        val shown = app.allTexts().firstNotNullOf { minutes.matchEntire(it) }.groupValues[1].toLong()
        assertEquals(true, shown in 5..5 + (System.currentTimeMillis() - now) / 60_000)
    }

    /** The scooter ride [state] holds under way, and the app started signed in at the rider's position, its panel's bottom bar up. */
    private fun startRiding(): BackendState.Activity {
        val state = app.backend.state
        val ride = synchronized(state) {
            BackendState.Activity("ride-2", "+79990001122", state.vehicles.getValue("100001"), "Ordered", state.clock(), startedAt = state.clock())
                .also { state.activities += it }
        }
        allowLocation()
        lastKnownLocation()
        app.start(signedIn = true)
        app.idleUntil(90) { "completeRide" in app.allTexts() }
        return ride
    }

    /** The panel's bottom bar pauses the scooter ride at the rider's position (order/wait). */
    @Test
    fun pauseReachesTheBackend() {
        val ride = startRiding()
        app.tapText("pauseRide")
        app.idleUntil { synchronized(app.backend.state) { ride.status } == "Waiting" }
    }

    /** The paused ride's bottom bar offers resume, which sends the ride on again (order/resume). */
    @Test
    fun aPausedRideResumes() {
        val ride = startRiding()
        app.tapText("pauseRide")
        app.idleUntil { "resumeRide" in app.allTexts() }
        app.tapText("resumeRide")
        app.idleUntil { synchronized(app.backend.state) { ride.status } == "Ordered" && "pauseRide" in app.allTexts() }
    }

    /** The ride's cost opens its breakdown: the backend's activation and per-minute rate. */
    @Test
    fun theCostOpensItsBreakdown() {
        startRiding()
        app.tapText(app.allTexts().first { "\u20bd" in it })
        app.idleUntil { "DetailCostBottomSheet" in app.allFragments() }
        app.idleUntil { app.allTexts().any { "50.00" in it && "7.00" in it } }
    }

    /** With one ride under way (the backend allows three), the panel's top bar offers another, which opens the scanner. */
    @Test
    fun takeAnotherOpensTheScanner() {
        startRiding()
        app.idleUntil { "takeMoreLabel" in app.allTexts() }
        app.tapText("takeMoreLabel")
        app.idleUntil { "QrScannerContainerFragment" in app.allFragments() }
        app.assertNoCrash()
    }

    /** Rule: at the backend's limit (three rides under way) the top bar shows the rides' tabs and offers no other. */
    @Test
    fun atTheLimitNoOtherIsOffered() {
        val state = app.backend.state
        synchronized(state) {
            listOf("100001", "100002", "100003").forEach {
                state.activities += BackendState.Activity("ride-$it", "+79990001122", state.vehicles.getValue(it), "Ordered", state.clock(), startedAt = state.clock())
            }
        }
        allowLocation()
        app.start(signedIn = true)
        app.idleUntil(90) { "completeRide" in app.allTexts() }
        val sheet = app.activity.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ActiveRideBottomSheet>().single()
        val topBar = sheet.viewModelStore.keys().map { sheet.viewModelStore[it] }
            .filterIsInstance<activeride.topbar.ActivityFeedViewModel>().single()
        app.idleUntil { topBar.state.value.emojis.size == 3 }
        app.idle(500)
        assertEquals(false, "takeMoreLabel" in app.allTexts())
        app.assertNoCrash()
    }

    /** With two rides under way the top bar shows their tabs (the unselected one its icon only); tapping it selects the other ride. */
    @Test
    fun anotherRidesTabSelectsIt() {
        val state = app.backend.state
        synchronized(state) {
            listOf("100001", "100002").forEach {
                state.activities += BackendState.Activity("ride-$it", "+79990001122", state.vehicles.getValue(it), "Ordered", state.clock(), startedAt = state.clock())
            }
        }
        allowLocation()
        app.start(signedIn = true)
        app.idleUntil(90) { "completeRide" in app.allTexts() }
        val sheet = app.activity.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ActiveRideBottomSheet>().single()
        val topBar = sheet.viewModelStore.keys().map { sheet.viewModelStore[it] }
            .filterIsInstance<activeride.topbar.ActivityFeedViewModel>().single()
        val labels = listOf("emojiTail1", "emojiTail2")
        app.idleUntil { topBar.state.value.emojis.size == 2 && app.allTexts().count { it in labels } == 1 }
        val before = topBar.state.value.selectedActivityId
        val shown = app.allTexts().single { it in labels }
        // The selected tab holds its label; its neighbour in the bar with a click and no text is the other ride's.
        app.idle(600)
        var tab = app.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == shown } == true }
        while (tab.config.getOrNull(SemanticsActions.OnClick) == null) tab = tab.parent!!
        val other = tab.parent!!.children.single { n ->
            n.id != tab.id && n.config.getOrNull(SemanticsActions.OnClick) != null && n.children.none { it.config.getOrNull(SemanticsProperties.Text) != null }
        }
        other.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
        app.idleUntil { topBar.state.value.selectedActivityId.let { it != null && it != before } && app.allTexts().count { it in labels && it != shown } == 1 }
        app.assertNoCrash()
    }

    /** Vehicle 100002 booked by the rider, and the app started signed in, the panel's booking tariff up. */
    private fun startHoldingABooking(): BackendState.Activity {
        val state = app.backend.state
        val booking = synchronized(state) {
            BackendState.Activity("book-1", "+79990001122", state.vehicles.getValue("100002"), "Booking", state.clock())
                .also { state.activities += it }
        }
        allowLocation()
        app.start(signedIn = true)
        app.idleUntil(90) { "app3_tariff_booking_active_name" in app.allTexts() }
        return booking
    }

    /**
     * With a booking held, the panel's bar is the tariff selection; its booking tariff cancels the booking
     * (booking/cancel) and shows the booking's end.
     */
    @Test
    fun theBookingTariffCancelsTheBooking() {
        val state = app.backend.state
        startHoldingABooking()
        app.pushesHeldDuring {
            app.tapText("app3_tariff_booking_active_name")
            app.idleUntil { synchronized(state) { state.activityOf("100002") } == null }
            app.idleUntil { "BookingContainerFragment" in app.allFragments() }
        }
        app.idleUntil { "scooterBookingFinishedTitle" in app.allTexts() }
        app.assertNoCrash()
    }

    /**
     * A scooter ride on a low battery shows the low-charge status in the vehicle block, and a daily pass the
     * rider holds shows its status in the panel.
     */
    @Test
    fun lowChargeAndDailyPassShowInThePanel() {
        val state = app.backend.state
        synchronized(state) {
            state.vehicles.getValue("100001").battery = 0.12
            state.user("+79990001122").dailyPasses += BackendState.DailyPass("daily-1", null, 1, state.clock() + 24 * 3600 * 1000)
        }
        startRiding()
        app.idleUntil { "scooterStatusChargeLow" in app.allTexts() }
        app.idleUntil { app.allTexts().any { it.startsWith("solteTiaCount ") } }
        app.assertNoCrash()
    }

    /** Error path: a booking the backend no longer holds can't be cancelled: the panel shows the backend's refusal and no booking end. */
    @Test
    fun aBookingGoneFromTheBackendShowsTheRefusal() {
        val state = app.backend.state
        val booking = startHoldingABooking()
        synchronized(state) { state.activities.remove(booking) }
        app.tapText("app3_tariff_booking_active_name")
        app.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.contains("Nothing to cancel") == true }
        assertEquals(false, "BookingContainerFragment" in app.allFragments())
        app.assertNoCrash()
    }
}
