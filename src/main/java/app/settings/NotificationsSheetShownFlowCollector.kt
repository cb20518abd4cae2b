package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class NotificationsSheetShownFlowCollector<T>(
    private val collector: FlowCollector<Boolean?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The key matches NotificationsSheetShownWriter, and the cast fails for a non-Preferences value.
        collector.emit((value as Preferences).get(booleanPreferencesKey("IS_NOTIFICATIONS_SHEET_WAS_SHOWN")))
    }
}
