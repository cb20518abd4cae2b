/*
 * Writes the constructor's boolean under IS_NOTIFICATIONS_SHEET_WAS_SHOWN, the key
 * NotificationsSheetShownFlowCollector reads, and the internal constructor limits creation to this
 * module.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class NotificationsSheetShownWriter internal constructor(
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editor: MutablePreferences) {
        editor.set(booleanPreferencesKey("IS_NOTIFICATIONS_SHEET_WAS_SHOWN"), value)
    }
}
