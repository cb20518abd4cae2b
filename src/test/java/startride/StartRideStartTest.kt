package startride

import app.data.AppPreferences
import app.ride.navigation.StartRideRouter
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allowLocation
import testutil.allTexts
import testutil.tapTag
import testutil.tapText

/** Starting a ride from the app's start, signed in, with location allowed. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class StartRideStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun status(vehicle: String) = synchronized(app.backend.state) { app.backend.state.activityOf(vehicle)?.status }

    /** Start on the start-ride sheet (as the vehicle card opens it) activates the ride: the vehicle is ordered. */
    @Test
    fun startOnTheStartRideSheetOrdersTheVehicle() {
        allowLocation()
        app.start(signedIn = true)
        val vehicle = "100001"
        // The main screen's presenter syncs the rider's activities when no ride runs (showActiveRideIfAny); the sync
        // stores the ride limit that Start checks.
        runBlocking { app.koin.get<WebsocketEvents>().flush() }
        app.idleUntil { runBlocking { app.koin.get<AppPreferences>().getMaxActivityCount() } > 0 }
        app.koin.get<StartRideRouter>().openStartRide(
            app.activity.supportFragmentManager,
            StartRideArgument(rateId = app.backend.state.rateId, transportId = vehicle),
        )
        app.idleUntil { "StartRideBottomSheet" in app.allFragments() }
        app.tapTag("StartRideDefaultButton")
        app.idleUntil { status(vehicle) == "Ordered" }
        assertEquals("+79990001122", synchronized(app.backend.state) { app.backend.state.activityOf(vehicle)?.phone })
        app.assertNoCrash()
    }

    /** Rule: with location off, Start asks for location instead of activating; nothing is ordered. */
    @Test
    fun withoutLocationStartOrdersNothing() {
        app.start(signedIn = true)
        runBlocking { app.koin.get<WebsocketEvents>().flush() }
        app.idleUntil { runBlocking { app.koin.get<AppPreferences>().getMaxActivityCount() } > 0 }
        app.koin.get<StartRideRouter>().openStartRide(
            app.activity.supportFragmentManager,
            StartRideArgument(rateId = app.backend.state.rateId, transportId = "100001"),
        )
        app.tapTag("StartRideDefaultButton")
        repeat(30) { app.idle(100) }
        assertEquals(null, status("100001"))
        assertTrue(app.allFragments().toString(), "ActivationBottomSheet" !in app.allFragments())
    }

    /**
     * When the rate offers insurance, Start first offers it (RenvaRaBottomSheet); taken, the ride is
     * activated with the insurance.
     */
    @Test
    fun insuranceOfferedAtStartIsTakenWithTheRide() {
        offerInsuranceAtStart()
        app.tapText("acceptButtonDefault")
        app.idleUntil { status("100001") == "Ordered" }
        assertEquals(true, synchronized(app.backend.state) { app.backend.state.activityOf("100001")?.withInsurance })
        app.assertNoCrash()
    }

    /** Rule: the offer declined, the ride still starts, without the insurance. */
    @Test
    fun declinedInsuranceStartsTheRideWithoutIt() {
        offerInsuranceAtStart()
        app.tapText("declineButtonDefault")
        app.idleUntil { status("100001") == "Ordered" }
        assertEquals(false, synchronized(app.backend.state) { app.backend.state.activityOf("100001")?.withInsurance })
        app.assertNoCrash()
    }

    /** The rate offering insurance, the start-ride sheet's Start tapped: the offer shows and nothing is ordered yet. */
    private fun offerInsuranceAtStart() {
        app.backend.state.rateInsurance100 = 1500
        allowLocation()
        app.start(signedIn = true)
        runBlocking { app.koin.get<WebsocketEvents>().flush() }
        app.idleUntil { runBlocking { app.koin.get<AppPreferences>().getMaxActivityCount() } > 0 }
        app.koin.get<StartRideRouter>().openStartRide(
            app.activity.supportFragmentManager,
            StartRideArgument(rateId = app.backend.state.rateId, transportId = "100001"),
        )
        app.idleUntil { "StartRideBottomSheet" in app.allFragments() }
        app.tapTag("StartRideDefaultButton")
        app.idleUntil { "RenvaRaBottomSheet" in app.allFragments() && "acceptButtonDefault" in app.allTexts() }
        assertEquals(null, status("100001"))
    }
}
