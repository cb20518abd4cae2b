/*
 * An edit action that writes count as an int under CURRENT_ACTIVITY_COUNT and replaces any earlier
 * value; zero and negative counts are stored unchanged.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class SetActivityCountAction(private val count: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(intPreferencesKey("CURRENT_ACTIVITY_COUNT"), count)
    }
}
