package app.settings

import g2.a_2
import g2.f_2

/**
 * Key must stay identical to ReferralBannerAnimationShownCollector's string, or reads miss writes.
 */
class ReferralBannerAnimationShownWriter(private val isShown: Boolean) {
    suspend fun write(preferences: a_2) =
        preferences.j(
            f_2.a("IS_REFERRAL_BANNER_ANIMATION_SHOWN"),
            isShown
        )
}
