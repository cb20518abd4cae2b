/*
 * Calling the instance on MutablePreferences stores the held Boolean under
 * IS_NEED_TO_SHOW_LAST_ACTIVE_RIDE_FIRSTLY, replacing any earlier value for that key.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class LastActiveRideSetter(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(booleanPreferencesKey("IS_NEED_TO_SHOW_LAST_ACTIVE_RIDE_FIRSTLY"), value)
    }
}
