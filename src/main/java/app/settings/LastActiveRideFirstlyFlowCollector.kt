package app.settings

import g2.d_2
import g2.f_2
import jf.g_2

class LastActiveRideFirstlyFlowCollector<T>(
    private val collector: g_2<Boolean?>,
) : g_2<T> {
    override suspend fun emit(value: T) {
        // This emits once downstream per upstream value, and a non-d_2 value fails the cast.
        collector.emit((value as d_2).b(f_2.a("IS_NEED_TO_SHOW_LAST_ACTIVE_RIDE_FIRSTLY")))
    }
}
