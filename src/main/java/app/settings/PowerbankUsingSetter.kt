/*
 * Calling the instance on MutablePreferences stores the held Boolean under FIRST_POWERBANK_USING,
 * overwriting any value previously saved there.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class PowerbankUsingSetter(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(booleanPreferencesKey("FIRST_POWERBANK_USING"), value)
    }
}
