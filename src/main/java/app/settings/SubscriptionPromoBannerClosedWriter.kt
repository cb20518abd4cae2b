/*
 * Stores isShown under the boolean key IS_SUBSCRIPTION_PROMO_BANNER_CLOSED in the given mutable
 * preferences, replacing whatever value that key held before.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class SubscriptionPromoBannerClosedWriter(private val isShown: Boolean) {
    suspend fun write(preferences: MutablePreferences) =
        preferences.set(
            booleanPreferencesKey("IS_SUBSCRIPTION_PROMO_BANNER_CLOSED"),
            isShown
        )
}
