/*
 * An edit transform that sets the boolean key PROMO_MOS_ID to the constructor value and changes no
 * other preference.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class VelviTixWriter internal constructor(
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editor: MutablePreferences) {
        editor.set(booleanPreferencesKey("PROMO_MOS_ID"), value)
    }
}
