package testutil

import android.content.Intent
import android.net.Uri
import app.gps.GpsPermissionController
import kotlinx.coroutines.runBlocking

/**
 * Starts the app signed in with location allowed and opens [vehicle]'s card as its shared link opens it
 * (links are taken once the GPS state is checked, as the main screen's location check does); returns once
 * the card shows its tariffs.
 */
fun StartedApp.openVehicleCard(vehicle: String) {
    allowLocation()
    start(signedIn = true)
    idleUntil { "scanButtonText" in texts() }
    runBlocking { koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
    open(Intent(Intent.ACTION_VIEW, Uri.parse("https://go.scooters-b.example/s/$vehicle")))
    idleUntil(60) { "app3_tariff_booking_name" in allTexts() }
}
