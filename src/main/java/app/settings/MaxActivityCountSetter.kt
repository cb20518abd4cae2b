/*
 * Edit block that writes the given count under the MAX_ACTIVITY_COUNT int key and replaces any
 * value already stored there.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class ActivityCountSetter(private val count: Int): suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.set(intPreferencesKey("MAX_ACTIVITY_COUNT"), count)
    }
}
