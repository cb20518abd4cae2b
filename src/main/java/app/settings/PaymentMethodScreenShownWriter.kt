/*
 * Sets the "ELRINIA_METHOD_SCREEN_SHOWN" boolean to the held value, in the suspend transform shape
 * that a DataStore edit call accepts.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class PaymentMethodScreenShownWriter(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        scope[booleanPreferencesKey("ELRINIA_METHOD_SCREEN_SHOWN")] = value
    }
}
