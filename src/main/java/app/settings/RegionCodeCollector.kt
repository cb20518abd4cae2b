/*
 * Pulls the "regionCode" string out of each Preferences snapshot and passes it on to the wrapped
 * collector, emitting null when the key is absent.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class RegionCodeCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("regionCode")])
    }
}
