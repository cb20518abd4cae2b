package app.settings

import g2.PreferencesKeys
import g2.Preferences
import jf.FlowCollector

class BindCardOfferCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // This reads the key ActivityCountSetter writes, and the cast to T is unchecked.
        collector.emit(preferences.b(PreferencesKeys.a("bind_card_offer")) as T)
    }
}
