/*
 * An edit action that stores the given day under ACTIVE_DAY, the same string key that
 * ActiveDayCollector reads back for ActiveDayFlow.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class SetActiveDayAction(private val day: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(stringPreferencesKey("ACTIVE_DAY"), day)
    }
}
