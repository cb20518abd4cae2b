package app.settings

import g2.PreferencesKeys
import g2.Preferences
import jf.FlowCollector

class LinkCardAvailableCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // The cast to the erased type T is unchecked, so mismatches surface only when consumed.
        collector.emit(preferences.b(PreferencesKeys.a("IS_AVAILABLE_LINK_CARD")) as T)
    }
}
