package app.settings

import g2.Preferences
import g2.f_2
import jf.FlowCollector

class PromoBannerHiddenCollector<T>(private val collector: FlowCollector<Boolean?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This key name must stay identical to the one in PromoBannerHiddenSetter.
        val v = (value as Preferences).b(f_2.a("IS_SUBSCRIPTION_PROMO_BANNER_HIDDEN"))
        collector.emit(v)
    }
}
