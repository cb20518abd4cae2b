package app.booking

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.nodes
import testutil.openVehicleCard
import testutil.pushesHeldDuring
import testutil.tapText

/** Booking a vehicle from the app's start, signed in, with location allowed. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class BookingStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun status(vehicle: String) = synchronized(app.backend.state) { app.backend.state.activityOf(vehicle)?.status }

    /** The card's booking tariff books the vehicle and opens the booking's screen; its cancel ends the booking. */
    @Test
    fun bookThenCancel() {
        app.openVehicleCard("100001")
        app.pushesHeldDuring {
            app.tapText("app3_tariff_booking_name")
            app.idleUntil { status("100001") == "Booking" }
            app.idleUntil { "BookingContainerFragment" in app.allFragments() }
        }
        app.idleUntil { "booking_cancel" in app.allTexts() }
        app.tapText("booking_cancel")
        app.idleUntil { status("100001") == null }
        app.idleUntil { "BookingContainerFragment" !in app.allFragments() }
        app.assertNoCrash()
    }

    /** Rule: once the card is loaded its tariffs take a rider's touch (the carousel was enabled only while loading). */
    @Test
    fun theCardsTariffsAreEnabled() {
        app.openVehicleCard("100001")
        val tariff = app.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "app3_tariff_booking_name" } }
        val clickable = generateSequence(tariff) { it.parent }.first { SemanticsActions.OnClick in it.config }
        assertFalse(SemanticsProperties.Disabled in clickable.config)
    }

    /** Error path: a vehicle someone else booked after its card opened is not booked; the card shows the backend's refusal. */
    @Test
    fun aVehicleBookedMeanwhileIsRefused() {
        app.openVehicleCard("100001")
        val state = app.backend.state
        synchronized(state) {
            state.activities += backend.BackendState.Activity("other", "+79995550000", state.vehicles.getValue("100001"), "Booking", state.clock())
        }
        app.tapText("app3_tariff_booking_name")
        app.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.contains("busy") == true }
        assertEquals("+79995550000", synchronized(state) { state.activityOf("100001")?.phone })
        assertEquals(false, "BookingContainerFragment" in app.allFragments())
        app.assertNoCrash()
    }
}
