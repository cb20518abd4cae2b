/*
 * Forwards the string under "USER_PLACE_CULTURE" from each Preferences snapshot to the wrapped
 * collector, emitting null when the key is missing.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class UserPlaceCultureCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("USER_PLACE_CULTURE")])
    }
}
