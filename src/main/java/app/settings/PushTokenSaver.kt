package app.settings

import g2.MutablePreferences
import g2.stringKey

class PushTokenSaver(
    private val value: String?
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = stringKey("push_token")
        // A null token is stored as an empty string, so the key stays present.
        prefs[key] = value ?: ""
    }
}
