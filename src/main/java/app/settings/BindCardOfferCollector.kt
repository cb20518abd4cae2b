/*
 * Forwards the Boolean stored under bind_card_offer from each Preferences snapshot downstream;
 * there is no default, so a missing key forwards null.
 */
package app.settings

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BindCardOfferCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        collector.emit(preferences.get(booleanPreferencesKey("bind_card_offer")) as T)
    }
}
