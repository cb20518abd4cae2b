/*
 * Edit block that writes latitude and longitude under two double keys in one MutablePreferences,
 * so a single DataStore edit stores both values together.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.doublePreferencesKey

internal class LocationSetter(private val latitude: Double, private val longitude: Double): suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.set(doublePreferencesKey("LATITUDE"), latitude)
        prefs.set(doublePreferencesKey("LONGITUDE"), longitude)
    }
}
