package app.settings

import g2.a_2
import g2.f_2

/**
 * Stores the flag under IS_AVAILABLE_LINK_CARD using an f_2.a key.
 */
internal class SetLinkCardAvailableAction(private val isAvailable: Boolean) : suspend (a_2) -> Unit {
    override suspend fun invoke(preferences: a_2) {
        preferences.j(f_2.a("IS_AVAILABLE_LINK_CARD"), isAvailable)
    }
}
