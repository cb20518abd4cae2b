package app.settings

import g2.MutablePreferences
import g2.f_2

internal class LocationSetter(private val latitude: Double, private val longitude: Double): suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // One invocation writes both coordinates to the same prefs instance, latitude first, so a
        // caller cannot set only one.
        prefs.j(f_2.b("LATITUDE"), latitude)
        prefs.j(f_2.b("LONGITUDE"), longitude)
    }
}
