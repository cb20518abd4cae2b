package app.settings

import g2.d_2
import jf.f_2
import jf.g_2

/**
 * Adds no buffering; values reach the collector in upstream order, same context.
 */
class RideNotificationsToggleFlow(private val flow: f_2<d_2>) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) =
        flow.collect(RideNotificationsToggleCollector(collector))
}
