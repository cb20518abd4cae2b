package app.settings

import g2.a_2
import g2.f_2

/**
 * Writes the count under ACTIVE_DAY_COUNT, the key ActiveDayCountFlow reads back.
 */
internal class SetActiveDayCountAction(private val count: Int) : suspend (a_2) -> Unit {
    override suspend fun invoke(preferences: a_2) {
        preferences.j(f_2.d("ACTIVE_DAY_COUNT"), count)
    }
}
