package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Saver для культуры места пользователя. Сохраняет строку в ключ `USER_PLACE_CULTURE`.
 */
internal class PlaceCultureSaver(private val culture: String) {

    /**
     * Overwrites the previous culture unconditionally; no format check is done on the string.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[stringPreferencesKey("USER_PLACE_CULTURE")] = culture
    }
}
