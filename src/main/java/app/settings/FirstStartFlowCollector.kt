/*
 * Reads first_start from each Preferences snapshot and passes it downstream, emitting null when
 * the snapshot has no value for that key.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FirstStartFlowCollector<T>(
    private val collector: FlowCollector<Boolean?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences).get(booleanPreferencesKey("first_start")))
    }
}
