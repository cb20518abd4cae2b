/*
 * Edit block that writes the hidden flag under the same boolean key that
 * PromoBannerHiddenCollector reads, so later snapshots on that flow emit this value.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class PromoBannerHiddenSetter(private val hidden: Boolean): suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs.set(booleanPreferencesKey("IS_SUBSCRIPTION_PROMO_BANNER_HIDDEN"), hidden)
    }
}
