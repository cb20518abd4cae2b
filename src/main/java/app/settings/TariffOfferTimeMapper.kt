/*
 * Forwards the Long stored under the tariff offer time key for every Preferences snapshot, or null
 * if the key is missing; a non-Preferences value makes the cast throw.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TariffOfferTimeMapper<T>(
    private val collector: FlowCollector<Long?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        val offerTime = prefs[longPreferencesKey("TARIFF_PACKAGE_SPEC_OFFER_TIME")]
        collector.emit(offerTime)
    }
}
