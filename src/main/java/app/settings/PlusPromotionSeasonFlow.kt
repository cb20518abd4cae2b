/*
 * Exposes a Preferences flow as a string flow by collecting upstream through a
 * PlusPromotionSeasonCollector, so nothing is read until collected.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlusPromotionSeasonFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(PlusPromotionSeasonCollector(collector))
}
