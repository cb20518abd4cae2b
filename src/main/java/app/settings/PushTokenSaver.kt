/*
 * Stores the push token under its key, writing an empty string when the token is null, so the key
 * is always set afterwards.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class PushTokenSaver(
    private val value: String?
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = stringPreferencesKey("push_token")
        prefs[key] = value ?: ""
    }
}
