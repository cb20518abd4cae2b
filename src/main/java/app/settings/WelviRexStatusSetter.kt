package app.settings

import g2.MutablePreferences
import g2.f_2

internal class WelviRexStatusSetter(private val enabled: Boolean): suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Renaming this key changes which entry is written.
        prefs.j(f_2.a("MTS_CASHBACK_STATUS"), enabled)
    }
}
