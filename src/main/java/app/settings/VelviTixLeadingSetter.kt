/*
 * Calling the instance on MutablePreferences stores the held Boolean under
 * FROM_PROMO_MOS_ID_LEADING, overwriting any value previously saved for that key.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class VelviTixLeadingSetter(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(booleanPreferencesKey("FROM_PROMO_MOS_ID_LEADING"), value)
    }
}
