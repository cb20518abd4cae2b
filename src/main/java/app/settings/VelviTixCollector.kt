package app.settings

import g2.Preferences
import g2.booleanPreferencesKey
import jf.FlowCollector

internal class VelviTixCollector(
    private val collector: FlowCollector<Boolean?>,
) : FlowCollector<Preferences> {
    /**
     * Emits null when PROMO_MOS_ID is unset, so callers must pick a default.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(value[booleanPreferencesKey("PROMO_MOS_ID")])
    }
}
