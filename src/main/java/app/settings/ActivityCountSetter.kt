/*
 * Calling the instance on MutablePreferences writes the held Boolean under the bind_card_offer
 * key, replacing any value already stored there.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class ActivityCountSetter(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(booleanPreferencesKey("bind_card_offer"), value)
    }
}
