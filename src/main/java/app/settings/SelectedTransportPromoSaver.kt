package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Saver для промокода скидки выбранного транспорта. Сохраняем в ключ `SELECTED_TRANSPORT_DISCOUNT_PROMOCODE`.
 */
internal class PromoCodeSaver(private val promoCode: String) {

    /**
     * Overwrites any previous code; an empty string is stored as is, not removed.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[stringPreferencesKey("SELECTED_TRANSPORT_DISCOUNT_PROMOCODE")] = promoCode
    }
}
