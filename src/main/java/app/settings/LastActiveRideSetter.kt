package app.settings

import g2.MutablePreferences
import g2.PreferencesKeys

class LastActiveRideSetter(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Readers of this flag must use exactly this key string.
        preferences.j(PreferencesKeys.a("IS_NEED_TO_SHOW_LAST_ACTIVE_RIDE_FIRSTLY"), value)
    }
}
