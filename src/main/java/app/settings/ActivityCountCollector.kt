/*
 * Turns a stream of Preferences into activity counts by reading the Int under
 * CURRENT_ACTIVITY_COUNT and passing 0 downstream when the key is absent.
 */
package app.settings

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ActivityCountCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        collector.emit((preferences.get(intPreferencesKey("CURRENT_ACTIVITY_COUNT")) ?: 0) as T)
    }
}
