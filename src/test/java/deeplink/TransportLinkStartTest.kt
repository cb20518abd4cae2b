package deeplink

import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import app.gps.GpsPermissionController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allowLocation

/** A vehicle's shared link or NFC tag opening its card, from the app's start (signed in). */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class TransportLinkStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun vehicleSheet() = app.activity.supportFragmentManager.findFragmentByTag("ixletor_tag")

    /** A shared link with a referral code opens the vehicle's card with that code; an NFC tag opens its card too. */
    @Test
    fun sharedLinkAndNfcTagOpenTheVehicleCard() {
        allowLocation()
        app.start(signedIn = true)
        app.idleUntil { "scanButtonText" in app.texts() }
        // Links are taken once the GPS state is checked (as the main screen's location check does).
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://go.scooters-b.example/s/100003?ref=FRIEND7")))
        app.idleUntil { vehicleSheet() != null }
        val args = vehicleSheet()!!.requireArguments()
        assertEquals("100003", args.getString("ru.altavan.key.transport_id"))
        assertEquals(true, args.keySet().any { args.get(it) == "FRIEND7" })

        vehicleSheet()!!.let { app.activity.supportFragmentManager.beginTransaction().remove(it).commitNow() }
        app.open(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("https://app.scooters-b.example/t?id=200001")))
        app.idleUntil { vehicleSheet()?.requireArguments()?.getString("ru.altavan.key.transport_id") == "200001" }
        app.assertNoCrash()
    }

    /** Error path: a link to a vehicle the backend doesn't hold opens no card and shows the backend's message. */
    @Test
    fun linkToAnUnknownVehicleShowsTheError() {
        allowLocation()
        app.start(signedIn = true)
        app.idleUntil { "scanButtonText" in app.texts() }
        // Links are taken once the GPS state is checked (as the main screen's location check does).
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://go.scooters-b.example/s/999999")))
        app.idleUntil { ShadowToast.getTextOfLatestToast()?.contains("999999") == true }
        assertNull(vehicleSheet())
        app.assertNoCrash()
    }
}
