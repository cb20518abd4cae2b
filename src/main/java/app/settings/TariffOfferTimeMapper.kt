package app.settings

import g2.Preferences
import g2.longKey
import jf.FlowCollector

class TariffOfferTimeMapper<T>(
    private val collector: FlowCollector<Long?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // Null when unset, and the stored Long is passed on without any conversion or default.
        val offerTime = prefs[longKey("TARIFF_PACKAGE_SPEC_OFFER_TIME")]
        collector.emit(offerTime)
    }
}
