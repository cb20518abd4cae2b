/*
 * Exposes IS_REFERRAL_BANNER_ANIMATION_SHOWN as a Flow by collecting the upstream preferences
 * through ReferralBannerAnimationShownCollector; repeated values are not filtered out.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReferralBannerAnimationShownFlow(private val flow: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        flow.collect(ReferralBannerAnimationShownCollector(collector))
}
