package app.settings

import g2.a_2
import g2.f_2

/**
 * Suspending, so callable only from a coroutine or another suspend function.
 */
class ObleZaShownWriter(private val isShown: Boolean) {
    suspend fun write(preferences: a_2) =
        preferences.j(
            f_2.a("SUBSCRIPTION_CHANGING_TO_PREMIUM_SHEET_SHOWN"),
            isShown
        )
}
