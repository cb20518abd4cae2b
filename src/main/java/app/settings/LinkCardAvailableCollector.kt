/*
 * Forwards the Boolean under IS_AVAILABLE_LINK_CARD from each Preferences snapshot downstream,
 * substituting false when the key has never been written.
 */
package app.settings

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LinkCardAvailableCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        collector.emit((preferences.get(booleanPreferencesKey("IS_AVAILABLE_LINK_CARD")) ?: false) as T)
    }
}
