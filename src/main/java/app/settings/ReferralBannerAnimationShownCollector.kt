package app.settings

import g2.d_2
import g2.f_2
import jf.g_2

/**
 * Key string must match ReferralBannerAnimationShownWriter's, otherwise reads never see its
 * writes.
 */
class ReferralBannerAnimationShownCollector(private val collector: g_2<Boolean?>) : g_2<d_2> {
    override suspend fun emit(value: d_2) =
        collector.emit(value.b(f_2.a("IS_REFERRAL_BANNER_ANIMATION_SHOWN")))
}
