/*
 * Forwards the Int under CURRENT_VERSION_CODE from each Preferences snapshot to the wrapped
 * collector, using 0 when the key is missing.
 */
package app.settings

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VersionCodeCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        collector.emit((preferences.get(intPreferencesKey("CURRENT_VERSION_CODE")) ?: 0) as T)
    }
}
