/*
 * An edit action that overwrites TEST_TOGGLES with an empty string, so the key stays present
 * instead of being removed.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class ClearTelvoFenAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(stringPreferencesKey("TEST_TOGGLES"), "")
    }
}
