/*
 * Emits the "SELECTED_APS" string from each Preferences snapshot downstream; an absent key yields
 * null, while a stored empty string passes through.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SelectedApsCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("SELECTED_APS")])
    }
}
