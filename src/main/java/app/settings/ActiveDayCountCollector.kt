package app.settings

import g2.d_2
import g2.f_2
import jf.FlowCollector

/**
 * Reads with the f_2.d key that SetActiveDayCountAction writes; the cast throws on non-d_2 values.
 */
public class ActiveDayCountCollector<T>(private val downstream: FlowCollector<Int?>) : FlowCollector<T> {
    public override suspend fun emit(value: T): Unit =
        downstream.emit((value as d_2).b(f_2.d("ACTIVE_DAY_COUNT")))
}
