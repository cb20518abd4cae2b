package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import jf.g_2

class LastActiveRideFirstlyFlowCollector<T>(
    private val collector: g_2<Boolean?>,
) : g_2<T> {
    override suspend fun emit(value: T) {
        // This emits once downstream per upstream value, and a non-Preferences value fails the cast.
        collector.emit((value as Preferences).get(booleanPreferencesKey("IS_NEED_TO_SHOW_LAST_ACTIVE_RIDE_FIRSTLY")))
    }
}
