package app.settings

import g2.MutablePreferences
import g2.stringKey

class PlusPromotionSeasonSaver(
    private val value: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // The value is written unchanged, replacing any season stored before it.
        prefs[stringKey("PLUS_PROMOTION_CURRENT_SEASON")] = value
    }
}
