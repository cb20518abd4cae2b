package app.settings

import g2.Preferences
import g2.stringKey
import jf.FlowCollector

class RefreshTokenCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Key has no separator; any writer must use "refreshtoken" exactly.
        collector.emit(value[stringKey("refreshtoken")])
    }
}
