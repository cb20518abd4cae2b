package app.settings

import g2.d_2
import g2.f_2
import jf.g_2

class FirstPowerbankUsingFlowCollector<T>(
    private val collector: g_2<Boolean?>,
) : g_2<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if an emitted value is not a d_2.
        collector.emit((value as d_2).b(f_2.a("FIRST_POWERBANK_USING")))
    }
}
