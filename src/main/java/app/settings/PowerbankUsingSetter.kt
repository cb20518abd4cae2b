package app.settings

import g2.MutablePreferences
import g2.PreferencesKeys

class PowerbankUsingSetter(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Readers of this flag must use exactly this key string.
        preferences.j(PreferencesKeys.a("FIRST_POWERBANK_USING"), value)
    }
}
