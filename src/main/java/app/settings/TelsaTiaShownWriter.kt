/*
 * An edit transform that stores its boolean under IS_PB_PROMO_SHOWN in a MutablePreferences, so
 * repeated calls only overwrite that one key.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class TelsaTiaShownWriter internal constructor(
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editor: MutablePreferences) {
        editor.set(booleanPreferencesKey("IS_PB_PROMO_SHOWN"), value)
    }
}
