package app.settings

import g2.Preferences
import g2.stringKey
import jf.FlowCollector

class PushTokenCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null when absent; stored data is found only by this exact key.
        collector.emit(value[stringKey("push_token")])
    }
}
