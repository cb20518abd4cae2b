package app.settings

import g2.PreferencesKeys
import g2.Preferences
import jf.FlowCollector

class ActivityCountCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // The cast to the erased type T is unchecked, so a type mismatch surfaces only downstream.
        collector.emit(preferences.b(PreferencesKeys.d("CURRENT_ACTIVITY_COUNT")) as T)
    }
}
