/*
 * For every Preferences snapshot, emits to the wrapped collector the string stored under
 * "SELECTED_TRANSPORT_DISCOUNT_PROMOCODE", or null when no value is saved.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedTransportPromoCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("SELECTED_TRANSPORT_DISCOUNT_PROMOCODE")])
    }
}
