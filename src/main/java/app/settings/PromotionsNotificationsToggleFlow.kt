package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.f_2
import jf.g_2

/**
 * Each upstream value maps to one toggle reading; nothing is filtered or deduplicated.
 */
class PromotionsNotificationsToggleFlow(private val flow: f_2<Preferences>) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) =
        flow.collect(PromotionsNotificationsToggleCollector(collector))
}
