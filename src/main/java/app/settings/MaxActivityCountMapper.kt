/*
 * Emits the Int stored under the activity count key for each Preferences snapshot, or null when it
 * is absent; a non-Preferences value makes the cast throw.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MaxActivityCountMapper<T>(
    private val collector: FlowCollector<Int?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        val count = prefs[intPreferencesKey("MAX_ACTIVITY_COUNT")]
        collector.emit(count)
    }
}
