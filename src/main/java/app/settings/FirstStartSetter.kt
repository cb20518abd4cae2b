/*
 * Calling the instance on MutablePreferences stores the held Boolean under the first_start key,
 * overwriting any value that was there before.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class FirstStartSetter(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(booleanPreferencesKey("first_start"), value)
    }
}
