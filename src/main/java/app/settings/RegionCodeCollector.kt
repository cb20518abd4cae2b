package app.settings

import g2.Preferences
import g2.stringKey
import jf.FlowCollector

class RegionCodeCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null while no region code is stored.
        collector.emit(value[stringKey("regionCode")])
    }
}
