/*
 * Edit action that stores currentShows + 1 under the banner counter key from the captured value,
 * not the stored one; for example, 3 becomes 4.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class SubscriptionBannerShowsIncrement(private val currentShows: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(
        preferences: MutablePreferences,
    ) {
        preferences[intPreferencesKey("SUBSCRIPTION_PROMO_BANNER_AMOUNT_SHOWS")] = currentShows + 1
    }
}
