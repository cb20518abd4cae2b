/*
 * Emits the raw, unparsed TEST_TOGGLES string from each Preferences snapshot downstream, or null
 * when that key was never written.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TelvoFenFilter<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("TEST_TOGGLES")])
    }
}
