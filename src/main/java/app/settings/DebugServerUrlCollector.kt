package app.settings

import g2.PreferencesKeys
import g2.Preferences
import jf.FlowCollector

class DebugServerUrlCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // The cast to the erased type T is unchecked, so a non-String value fails only downstream.
        collector.emit(preferences.b(PreferencesKeys.f("debug_server_url")) as T)
    }
}
