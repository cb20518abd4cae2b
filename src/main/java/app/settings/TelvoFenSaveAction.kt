package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import ru.altavan.core_datastore.api.entity.TestToggle

/**
 * Replaces the whole stored toggle list, so toggles left out of telvoFen are dropped.
 */
internal class TelvoFenSaveAction(private val telvoFen: List<TestToggle>) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(
        preferences: MutablePreferences,
    ) {
        preferences[stringPreferencesKey("TEST_TOGGLES")] = TestToggle.toJson(telvoFen)
    }
}
