/*
 * Stores isShown under is_region_code_updated, the key RegionCodeUpdatedCollector reads,
 * overwriting any earlier value in the given preferences.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class RegionCodeUpdatedWriter(private val isShown: Boolean) {
    suspend fun write(preferences: MutablePreferences) =
        preferences.set(booleanPreferencesKey("is_region_code_updated"), isShown)
}
