package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.f_2
import jf.g_2

class NotificationsSheetShownFlow(
    private val upstream: f_2<Preferences>,
) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) {
        // A new wrapper per collect call means concurrent collections share no wrapper state.
        upstream.collect(NotificationsSheetShownFlowCollector(collector))
    }
}
