/*
 * An edit action that writes versionCode under the int key CURRENT_VERSION_CODE and overwrites the
 * previously stored value.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class SetVersionCodeAction(private val versionCode: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(intPreferencesKey("CURRENT_VERSION_CODE"), versionCode)
    }
}
