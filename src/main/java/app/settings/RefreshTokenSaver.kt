/*
 * Writes the refresh token into MutablePreferences; a null token is stored as an empty string, so
 * the key is never removed by this call.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class RefreshTokenSaver(
    private val value: String?
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = stringPreferencesKey("refreshtoken")
        prefs[key] = value ?: ""
    }
}
