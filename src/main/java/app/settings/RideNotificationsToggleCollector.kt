package app.settings

import g2.d_2
import g2.f_2
import jf.g_2

/**
 * Each emitted upstream value yields exactly one Boolean? downstream, possibly null.
 */
class RideNotificationsToggleCollector(private val collector: g_2<Boolean?>) : g_2<d_2> {
    override suspend fun emit(value: d_2) =
        collector.emit(value.b(f_2.a("ride_notifications_toggle")))
}
