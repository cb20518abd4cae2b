package app.settings

import g2.a_2
import g2.f_2

/**
 * The flag is stored as given, so false is written as well.
 */
class SubscriptionPromoBannerClosedWriter(private val isShown: Boolean) {
    suspend fun write(preferences: a_2) =
        preferences.j(
            f_2.a("IS_SUBSCRIPTION_PROMO_BANNER_CLOSED"),
            isShown
        )
}
