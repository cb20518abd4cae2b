package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.f_2
import jf.g_2

/**
 * Adds no buffering; values reach the collector in upstream order, same context.
 */
class RideNotificationsToggleFlow(private val flow: f_2<Preferences>) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) =
        flow.collect(RideNotificationsToggleCollector(collector))
}
