/*
 * Forwards each Preferences snapshot to the wrapped collector as the Long stored under
 * "lastTokenUpdate", emitting null if the key is absent.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class LastTokenUpdateCollector(
    private val collector: FlowCollector<Long?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[longPreferencesKey("lastTokenUpdate")])
    }
}
