package app.settings

import g2.a_2
import g2.f_2

/**
 * A null url is stored as an empty string, so readers never see null here.
 */
internal class SetDebugServerUrlAction(private val url: String?) : suspend (a_2) -> Unit {
    override suspend fun invoke(preferences: a_2) {
        preferences.j(f_2.f("debug_server_url"), url ?: "")
    }
}
