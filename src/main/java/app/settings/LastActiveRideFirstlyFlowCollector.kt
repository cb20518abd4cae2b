package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LastActiveRideFirstlyFlowCollector<T>(
    private val collector: FlowCollector<Boolean?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This emits once downstream per upstream value, and a non-Preferences value fails the cast.
        collector.emit((value as Preferences).get(booleanPreferencesKey("IS_NEED_TO_SHOW_LAST_ACTIVE_RIDE_FIRSTLY")))
    }
}
