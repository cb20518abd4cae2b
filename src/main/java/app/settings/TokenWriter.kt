/*
 * Stores the held string under the "token" key, substituting an empty string for null instead of
 * removing the entry.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class TokenWriter(private val value: String?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        scope[stringPreferencesKey("token")] = value ?: ""
    }
}
