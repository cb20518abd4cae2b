package app.settings

import g2.Preferences
import g2.stringPreferencesKey
import jf.FlowCollector

internal class SelectedTransportPromoCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    /**
     * Emits null while no promo code is stored; repeated values still emit.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("SELECTED_TRANSPORT_DISCOUNT_PROMOCODE")])
    }
}
