/*
 * Stores the held string under "SELECTED_APS", writing an empty string for null, so readers then
 * see "" rather than null.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class SelectedApsWriter(private val value: String?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        scope[stringPreferencesKey("SELECTED_APS")] = value ?: ""
    }
}
