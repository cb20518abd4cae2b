/*
 * Stores the current wall-clock time in milliseconds under SOFT_UPDATE_SHOW_TIME_MS, the key
 * SoftUpdateTimeFilter reads back.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

internal class SoftUpdateTimeSaver {

    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[longPreferencesKey("SOFT_UPDATE_SHOW_TIME_MS")] = System.currentTimeMillis()
    }
}
