package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.f_2
import jf.g_2

/**
 * Each collect call starts a fresh collection of the wrapped upstream flow.
 */
class ReferralBannerAnimationShownFlow(private val flow: f_2<Preferences>) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) =
        flow.collect(ReferralBannerAnimationShownCollector(collector))
}
