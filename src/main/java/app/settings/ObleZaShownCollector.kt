package app.settings

import g2.Preferences
import g2.f_2
import jf.FlowCollector

class ObleZaShownCollector<T>(private val collector: FlowCollector<Boolean?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This is a checked cast: any non-Preferences value throws ClassCastException and ends the
        // collection.
        val v = (value as Preferences).b(f_2.a("SUBSCRIPTION_CHANGING_TO_PREMIUM_SHEET_SHOWN"))
        collector.emit(v)
    }
}
