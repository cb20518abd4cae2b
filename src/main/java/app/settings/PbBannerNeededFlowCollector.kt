package app.settings

import g2.d_2
import g2.f_2
import jf.g_2

class PbBannerNeededFlowCollector<T>(
    private val collector: g_2<Boolean?>,
) : g_2<T> {
    override suspend fun emit(value: T) {
        // The key matches PbBannerNeededWriter, and this emits once per upstream value or throws
        // on cast.
        collector.emit((value as d_2).b(f_2.a("IS_PB_BANNER_NEEDED")))
    }
}
