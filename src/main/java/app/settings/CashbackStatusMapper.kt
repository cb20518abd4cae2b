package app.settings

import g2.Preferences
import g2.booleanKey
import jf.FlowCollector

class CashbackStatusMapper<T>(
    private val collector: FlowCollector<Boolean?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // Null means the key was never written, which differs from a stored false.
        val status = prefs[booleanKey("MTS_CASHBACK_STATUS")]
        collector.emit(status)
    }
}
