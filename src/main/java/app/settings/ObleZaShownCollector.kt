/*
 * Turns each upstream Preferences snapshot into the boolean stored under the premium-sheet-shown
 * key and emits it downstream, yielding null when that key was never written.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ObleZaShownCollector<T>(private val collector: FlowCollector<Boolean?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val v = (value as Preferences).get(booleanPreferencesKey("SUBSCRIPTION_CHANGING_TO_PREMIUM_SHEET_SHOWN"))
        collector.emit(v)
    }
}
