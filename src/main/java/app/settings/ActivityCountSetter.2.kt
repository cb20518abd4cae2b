package app.settings

import g2.MutablePreferences
import g2.f_2

internal class ActivityCountSetter(private val count: Int): suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // The count passes through unchecked, so zero or negative values are not rejected here.
        prefs.j(f_2.d("MAX_ACTIVITY_COUNT"), count)
    }
}
