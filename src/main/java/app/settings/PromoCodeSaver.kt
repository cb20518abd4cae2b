package app.settings

import g2.MutablePreferences
import g2.stringKey

class PromoCodeSaver(
    private val value: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // Replaces any earlier promo code under the key PromoCodeMapper reads.
        prefs[stringKey("SELECTED_PB_DISCOUNT_PROMOCODE")] = value
    }
}
