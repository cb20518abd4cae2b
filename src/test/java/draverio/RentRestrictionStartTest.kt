package draverio

import backend.BackendState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.openVehicleCard
import testutil.tapText

/** The rent-restriction explanation from the app's start, signed in, on a vehicle's card. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class RentRestrictionStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /**
     * With rent starts blocked until the city ID is linked (Flagr) and the rider's account not linked, a
     * tariff on the card opens the restriction sheet instead of the ride; its main button closes it for the linking
     * (the linking it opens, a web flow, is checked on the view model in RentRestrictionsViewModelTest).
     */
    @Test
    fun aBlockedRiderIsShownWhyAndOfferedTheLink() {
        synchronized(app.backend.state) {
            app.backend.state.flags["mos_id_rent_start_blocking"] = BackendState.obj("isEnabled" to true)
            app.backend.state.user("+79990001122").cityIdStatus = "LinkRequired"
        }
        app.openVehicleCard("100001")
        app.tapText("Per minute")
        app.idleUntil { "DraveRioBottomSheet" in app.allFragments() }
        app.idleUntil { "link_required_blocked_popup_title" in app.allTexts() }
        assertEquals(false, "StartRideBottomSheet" in app.allFragments())
        app.tapText("link_required_subtitle")
        app.idleUntil { "DraveRioBottomSheet" !in app.allFragments() }
        assertEquals(null, synchronized(app.backend.state) { app.backend.state.activityOf("100001") })
        app.assertNoCrash()
    }
}
