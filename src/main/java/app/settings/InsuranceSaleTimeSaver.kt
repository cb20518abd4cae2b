package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

/**
 * Время последнего показа окна продажи страховки. Saver ключ `INSURANCE_SALE_SHOW_TIME_MS`, значение — сейчас (ms).
 */
internal class InsuranceSaleTimeSaver {

    /**
     * Stores wall-clock epoch milliseconds, which shift if the device clock is adjusted.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[longPreferencesKey("INSURANCE_SALE_SHOW_TIME_MS")] = System.currentTimeMillis()
    }
}
