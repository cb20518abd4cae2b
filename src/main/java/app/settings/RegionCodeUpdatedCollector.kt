package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import jf.g_2

/**
 * Key must match RegionCodeUpdatedWriter's lowercase string exactly, or lookups miss it.
 */
class RegionCodeUpdatedCollector(private val collector: g_2<Boolean?>) : g_2<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value.get(booleanPreferencesKey("is_region_code_updated")))
}
