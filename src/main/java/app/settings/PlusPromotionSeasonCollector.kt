/*
 * Forwards the "PLUS_PROMOTION_CURRENT_SEASON" string from each Preferences snapshot to the
 * wrapped collector, emitting null whenever that key is unset.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlusPromotionSeasonCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("PLUS_PROMOTION_CURRENT_SEASON")])
    }
}
