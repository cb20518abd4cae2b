package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import jf.g_2

class FirstStartFlowCollector<T>(
    private val collector: g_2<Boolean?>,
) : g_2<T> {
    override suspend fun emit(value: T) {
        // The key "first_start" is lower-case, and readers and writers must match it exactly.
        collector.emit((value as Preferences).get(booleanPreferencesKey("first_start")))
    }
}
