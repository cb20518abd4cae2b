package app.settings

import g2.MutablePreferences
import g2.PreferencesKeys

class VelviTixLeadingSetter(private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Readers of this flag must use exactly this key string.
        preferences.j(PreferencesKeys.a("FROM_PROMO_MOS_ID_LEADING"), value)
    }
}
