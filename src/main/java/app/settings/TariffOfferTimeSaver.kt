package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

/**
 * Время показа спецпредложения тарифного пакета (Saver). Ключ `TARIFF_PACKAGE_SPEC_OFFER_TIME`, значение — сейчас (ms).
 */
internal class TariffOfferTimeSaver {

    /**
     * Each invoke overwrites the previous time, so only the latest showing is kept.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[longPreferencesKey("TARIFF_PACKAGE_SPEC_OFFER_TIME")] = System.currentTimeMillis()
    }
}
