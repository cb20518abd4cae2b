package app.settings

import g2.Preferences
import g2.intKey
import jf.FlowCollector

class MaxActivityCountMapper<T>(
    private val collector: FlowCollector<Int?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // Null passes through when the key is unset, and no default replaces it.
        val count = prefs[intKey("MAX_ACTIVITY_COUNT")]
        collector.emit(count)
    }
}
