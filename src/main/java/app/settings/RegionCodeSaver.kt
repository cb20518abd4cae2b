/*
 * Saves the region code under its key, substituting an empty string for null, so the entry is
 * always present after invocation.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class RegionCodeSaver(
    private val value: String?
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = stringPreferencesKey("regionCode")
        prefs[key] = value ?: ""
    }
}
