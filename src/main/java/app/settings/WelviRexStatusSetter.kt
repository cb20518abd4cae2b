/*
 * Edit block that stores the enabled flag under the cashback-status boolean key and replaces any
 * earlier value in the preferences being edited.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class WelviRexStatusSetter(private val enabled: Boolean): suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.set(booleanPreferencesKey("MTS_CASHBACK_STATUS"), enabled)
    }
}
