/*
 * Writes the held Long under the "lastTokenUpdate" key when invoked with mutable preferences,
 * storing -1 in place of null.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

internal class LastTokenUpdateWriter(private val value: Long?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        scope[longPreferencesKey("lastTokenUpdate")] = value ?: -1L
    }
}
