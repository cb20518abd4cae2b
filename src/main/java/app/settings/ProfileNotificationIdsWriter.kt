/*
 * Writes the list as a string set under "profile_notifications_ids", so duplicates collapse; for
 * example, ["a", "a", "b"] is stored as two entries.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

internal class ProfileNotificationIdsWriter(private val value: List<String>) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        scope[stringSetPreferencesKey("profile_notifications_ids")] = value.toSet()
    }
}
