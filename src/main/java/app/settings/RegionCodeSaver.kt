package app.settings

import g2.MutablePreferences
import g2.stringKey

class RegionCodeSaver(
    private val value: String?
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = stringKey("regionCode")
        // After saving null, readers of regionCode get an empty string, not null.
        prefs[key] = value ?: ""
    }
}
