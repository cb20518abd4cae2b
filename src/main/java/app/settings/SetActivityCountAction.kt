package app.settings

import g2.a_2
import g2.f_2

/**
 * Stores the given count under the CURRENT_ACTIVITY_COUNT key.
 */
internal class SetActivityCountAction(private val count: Int) : suspend (a_2) -> Unit {
    override suspend fun invoke(preferences: a_2) {
        preferences.j(f_2.d("CURRENT_ACTIVITY_COUNT"), count)
    }
}
