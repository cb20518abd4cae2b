package app.settings

import g2.Preferences
import g2.f_2
import jf.FlowCollector

class FreezeBannerClosedCollector<T>(private val collector: FlowCollector<Boolean?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if upstream emits anything other than Preferences.
        val v = (value as Preferences).b(f_2.a("IS_SUBSCRIPTION_FREEZE_BANNER_CLOSED"))
        collector.emit(v)
    }
}
