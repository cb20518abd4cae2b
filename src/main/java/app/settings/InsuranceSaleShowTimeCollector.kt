/*
 * Forwards the Long stored under INSURANCE_SALE_SHOW_TIME_MS from each Preferences snapshot
 * downstream; an absent key forwards null rather than a default.
 */
package app.settings

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class InsuranceSaleShowTimeCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        collector.emit(preferences.get(longPreferencesKey("INSURANCE_SALE_SHOW_TIME_MS")) as T)
    }
}
