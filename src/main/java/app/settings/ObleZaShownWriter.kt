/*
 * Stores isShown under the boolean key SUBSCRIPTION_CHANGING_TO_PREMIUM_SHEET_SHOWN in the given
 * mutable preferences, replacing any value already held there.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class ObleZaShownWriter(private val isShown: Boolean) {
    suspend fun write(preferences: MutablePreferences) =
        preferences.set(
            booleanPreferencesKey("SUBSCRIPTION_CHANGING_TO_PREMIUM_SHEET_SHOWN"),
            isShown
        )
}
