/*
 * An edit action that writes count under the int key ACTIVE_DAY_COUNT, which ActiveDayCountFlow
 * later emits to its collectors.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class SetActiveDayCountAction(private val count: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(intPreferencesKey("ACTIVE_DAY_COUNT"), count)
    }
}
