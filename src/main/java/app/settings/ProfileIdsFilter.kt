/*
 * Maps each Preferences snapshot to the string set under profile_notifications_ids and forwards it
 * downstream, or null when the key is absent.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ProfileIdsFilter<T>(
    private val collector: FlowCollector<Set<String>?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringSetPreferencesKey("profile_notifications_ids")])
    }
}
