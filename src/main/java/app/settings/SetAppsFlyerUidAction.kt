/*
 * An edit action that stores uid under APPS_FLYER_UID, the string key that AppsFlyerUidFlow reads
 * back, and replaces any earlier value.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class SetAppsFlyerUidAction(private val uid: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(stringPreferencesKey("APPS_FLYER_UID"), uid)
    }
}
