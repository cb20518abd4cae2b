package app.settings

import g2.MutablePreferences
import g2.PreferencesKeys

class FirstStartSetter(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Any reader of this flag must use the identical lowercase key "first_start".
        preferences.j(PreferencesKeys.a("first_start"), value)
    }
}
