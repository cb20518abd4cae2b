/*
 * An edit transform for a Preferences DataStore that, when invoked on a MutablePreferences, stores
 * the constructor's boolean under need_update_notification_token_key and overwrites any earlier
 * value.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class NeedUpdateNotificationTokenWriter internal constructor(
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editor: MutablePreferences) {
        editor.set(booleanPreferencesKey("need_update_notification_token_key"), value)
    }
}
