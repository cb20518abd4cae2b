package app.settings

import g2.a_2
import g2.f_2

/**
 * Stores the uid under APPS_FLYER_UID, the key AppsFlyerUidFlow reads back.
 */
internal class SetAppsFlyerUidAction(private val uid: String) : suspend (a_2) -> Unit {
    override suspend fun invoke(preferences: a_2) {
        preferences.j(f_2.f("APPS_FLYER_UID"), uid)
    }
}
