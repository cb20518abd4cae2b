package app.settings

import g2.MutablePreferences
import g2.stringKey

class RefreshTokenSaver(
    private val value: String?
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = stringKey("refreshtoken")
        // Passing null stores an empty string instead of removing the refresh token key.
        prefs[key] = value ?: ""
    }
}
