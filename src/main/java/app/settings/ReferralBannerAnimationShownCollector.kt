/*
 * Maps each Preferences value it receives to the boolean at IS_REFERRAL_BANNER_ANIMATION_SHOWN,
 * the key ReferralBannerAnimationShownWriter sets, emitting null downstream whenever that key is
 * absent.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReferralBannerAnimationShownCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value.get(booleanPreferencesKey("IS_REFERRAL_BANNER_ANIMATION_SHOWN")))
}
