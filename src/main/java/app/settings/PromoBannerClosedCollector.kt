package app.settings

import g2.Preferences
import g2.f_2
import jf.FlowCollector

class PromoBannerClosedCollector<T>(private val collector: FlowCollector<Boolean?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The closed key is separate from the hidden key, so each flag is read independently.
        val v = (value as Preferences).b(f_2.a("IS_SUBSCRIPTION_PROMO_BANNER_CLOSED"))
        collector.emit(v)
    }
}
