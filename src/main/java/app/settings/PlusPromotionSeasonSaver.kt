/*
 * Given MutablePreferences, for example inside a DataStore edit block, it overwrites the stored
 * current season string with the value it was built with.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class PlusPromotionSeasonSaver(
    private val value: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[stringPreferencesKey("PLUS_PROMOTION_CURRENT_SEASON")] = value
    }
}
