package app.settings

import g2.d_2
import g2.f_2
import jf.FlowCollector

/**
 * The cast throws ClassCastException if the upstream emits anything but d_2.
 */
public class ActiveDayCollector<T>(private val downstream: FlowCollector<String?>) : FlowCollector<T> {
    public override suspend fun emit(value: T): Unit =
        downstream.emit((value as d_2).b(f_2.f("ACTIVE_DAY")))
}
