/*
 * Emits the "refreshtoken" string of every incoming Preferences snapshot to the wrapped collector,
 * yielding null if that entry was never stored.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class RefreshTokenCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("refreshtoken")])
    }
}
