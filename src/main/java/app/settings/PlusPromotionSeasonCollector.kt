package app.settings

import g2.Preferences
import g2.stringKey
import jf.FlowCollector

class PlusPromotionSeasonCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null until the key has been written.
        collector.emit(value[stringKey("PLUS_PROMOTION_CURRENT_SEASON")])
    }
}
