/*
 * Forwards the String stored under debug_server_url from each Preferences snapshot to the wrapped
 * collector, or null when the key is unset.
 */
package app.settings

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DebugServerUrlCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        collector.emit(preferences.get(stringPreferencesKey("debug_server_url")) as T)
    }
}
