package app.settings

import g2.d_2
import jf.f_2
import jf.g_2

/**
 * Each upstream value maps to one toggle reading; nothing is filtered or deduplicated.
 */
class PromotionsNotificationsToggleFlow(private val flow: f_2<d_2>) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) =
        flow.collect(PromotionsNotificationsToggleCollector(collector))
}
