package app.manualinput

import app.gps.GpsPermissionController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.allowLocation
import testutil.tapTag
import testutil.tapText
import testutil.typeText

/** Entering a vehicle's number by hand, from the app's start (signed in), through the map's scan button. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class ManualInputStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun openManualInput() {
        allowLocation()
        app.start(signedIn = true)
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        app.tapTag("MapQrButton")
        app.idleUntil { "QrScannerContainerFragment" in app.allFragments() }
        app.tapText("enter_number")
        app.idleUntil { "ManualInputBottomSheet" in app.allFragments() }
    }

    private fun vehicleSheet() = app.activity.supportFragmentManager.findFragmentByTag("ixletor_tag")

    /**
     * The scanner's "enter number" opens the number sheet; a typed vehicle number opens that vehicle's sheet, and
     * the activation's analytics entry is built from that vehicle (its tariffs and charge level).
     */
    @Test
    fun typedNumberOpensTheVehicleSheet() {
        openManualInput()
        app.typeText("100003")
        app.tapTag("SearchButton")
        app.idleUntil { vehicleSheet() != null }
        assertEquals("100003", vehicleSheet()!!.requireArguments().getString("ru.altavan.key.transport_id"))
        // The activation is logged after the sheet is opened (handleTransport does not wait for it).
        app.idleUntil { ShadowLog.getLogsForTag("Amplitude").any { " activation " in it.msg } }
        val activation = ShadowLog.getLogsForTag("Amplitude").map { it.msg }.first { " activation " in it }
        assertTrue(activation, Regex("transportId=100003, .*tariffs=\\[.*chargeLevel=(full|high|medium|low), source=manual")
            .containsMatchIn(activation))
        app.assertNoCrash()
    }

    /** Rule: a character that no number holds is refused (the field keeps what it had) and nothing opens. */
    @Test
    fun aWrongCharacterIsRefused() {
        openManualInput()
        app.typeText("1000")
        app.typeText("1000#")
        app.idle(500)
        assertTrue(app.allFragments().toString(), "ManualInputBottomSheet" in app.allFragments())
        assertTrue(app.allTexts().toString(), app.allTexts().none { '#' in it })
        assertEquals(null, vehicleSheet())
        app.assertNoCrash()
    }
}
