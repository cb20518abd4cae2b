package app.settings

import g2.a_2
import g2.f_2

/**
 * The isShown flag is what gets stored under this CLOSED key.
 */
class SubscriptionFreezeBannerClosedWriter(private val isShown: Boolean) {
    suspend fun write(preferences: a_2) =
        preferences.j(
            f_2.a("IS_SUBSCRIPTION_FREEZE_BANNER_CLOSED"),
            isShown
        )
}
