/*
 * Streams the IS_NOTIFICATIONS_SHEET_WAS_SHOWN value as Boolean?, leaving the lookup for each
 * snapshot to NotificationsSheetShownFlowCollector, so a missing key arrives as null.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationsSheetShownFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(NotificationsSheetShownFlowCollector(collector))
    }
}
