/*
 * Sets IS_REFERRAL_BANNER_ANIMATION_SHOWN to isShown in the given mutable preferences, the same
 * key that ReferralBannerAnimationShownCollector reads back.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class ReferralBannerAnimationShownWriter(private val isShown: Boolean) {
    suspend fun write(preferences: MutablePreferences) =
        preferences.set(
            booleanPreferencesKey("IS_REFERRAL_BANNER_ANIMATION_SHOWN"),
            isShown
        )
}
