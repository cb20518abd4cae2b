package app.settings

import g2.MutablePreferences
import g2.PreferencesKeys

class ActivityCountSetter(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // This writes the "bind_card_offer" key, the same key BindCardOfferCollector reads.
        preferences.j(PreferencesKeys.a("bind_card_offer"), value)
    }
}
