/*
 * Writes a non-null promo code into MutablePreferences under the key PromoCodeMapper reads,
 * replacing any earlier code.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class PromoCodeSaver(
    private val value: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[stringPreferencesKey("SELECTED_PB_DISCOUNT_PROMOCODE")] = value
    }
}
