/*
 * Maps each received Preferences value to the boolean at is_region_code_updated and emits it
 * downstream, or null when that key has not been written.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class RegionCodeUpdatedCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value.get(booleanPreferencesKey("is_region_code_updated")))
}
