package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import ru.altavan.core_datastore.api.entity.UserInsuranceChoice

/**
 * Saver для выбора страховки. Сохраняет name enum UserInsuranceChoice (или "" при null).
 */
internal class InsuranceChoiceSaver(private val choice: UserInsuranceChoice?) {

    /**
     * A null choice writes an empty string instead of removing the key; renaming enum constants
     * changes stored values.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[stringPreferencesKey("USER_INSURANCE_CHOICE")] = choice?.name ?: ""
    }
}
