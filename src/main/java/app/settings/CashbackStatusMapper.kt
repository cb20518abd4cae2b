/*
 * Forwards the boolean stored under the cashback status key for each Preferences snapshot, or null
 * when the key is unset; a non-Preferences value makes the cast throw.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class CashbackStatusMapper<T>(
    private val collector: FlowCollector<Boolean?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        val status = prefs[booleanPreferencesKey("MTS_CASHBACK_STATUS")]
        collector.emit(status)
    }
}
