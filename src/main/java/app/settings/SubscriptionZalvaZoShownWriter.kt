package app.settings

import g2.a_2
import g2.f_2

/**
 * Stores the flag verbatim under this key; no inversion or default applied.
 */
class SubscriptionZalvaZoShownWriter(private val isShown: Boolean) {
    suspend fun write(preferences: a_2) =
        preferences.j(
            f_2.a("IS_SUBSCRIPTION_PROMO_LANDING_SHOWN"),
            isShown
        )
}
