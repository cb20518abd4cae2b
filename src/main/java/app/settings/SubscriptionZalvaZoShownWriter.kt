/*
 * Stores isShown under the boolean key IS_SUBSCRIPTION_PROMO_LANDING_SHOWN in the given mutable
 * preferences, replacing any value that key already held.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class SubscriptionZalvaZoShownWriter(private val isShown: Boolean) {
    suspend fun write(preferences: MutablePreferences) =
        preferences.set(
            booleanPreferencesKey("IS_SUBSCRIPTION_PROMO_LANDING_SHOWN"),
            isShown
        )
}
