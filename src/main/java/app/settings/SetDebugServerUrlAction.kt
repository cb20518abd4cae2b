/*
 * An edit action for debug_server_url; a null url is stored as an empty string, so later reads
 * cannot tell null from empty.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class SetDebugServerUrlAction(private val url: String?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(stringPreferencesKey("debug_server_url"), url ?: "")
    }
}
