package app.settings

import g2.PreferencesKeys
import g2.Preferences
import jf.FlowCollector

class VersionCodeCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // The cast to the erased type T is unchecked, so mismatches fail only where consumed.
        collector.emit(preferences.b(PreferencesKeys.d("CURRENT_VERSION_CODE")) as T)
    }
}
