/*
 * Reads SOFT_UPDATE_SHOW_TIME_MS from each Preferences snapshot and emits it downstream; an unset
 * key gives null rather than zero.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SoftUpdateTimeFilter<T>(
    private val collector: FlowCollector<Long?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[longPreferencesKey("SOFT_UPDATE_SHOW_TIME_MS")])
    }
}
