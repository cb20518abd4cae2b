package app.settings

import g2.d_2
import g2.f_2
import jf.g_2

class FirstStartFlowCollector<T>(
    private val collector: g_2<Boolean?>,
) : g_2<T> {
    override suspend fun emit(value: T) {
        // The key "first_start" is lower-case, and readers and writers must match it exactly.
        collector.emit((value as d_2).b(f_2.a("first_start")))
    }
}
