package app.settings

import g2.d_2
import g2.f_2
import jf.FlowCollector

/**
 * Reads with the same f_2.f key SetAppsFlyerUidAction writes; the cast throws on non-d_2 values.
 */
public class AppsFlyerUidCollector<T>(private val downstream: FlowCollector<String?>) : FlowCollector<T> {
    public override suspend fun emit(value: T): Unit =
        downstream.emit((value as d_2).b(f_2.f("APPS_FLYER_UID")))
}
