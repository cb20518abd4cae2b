package app.settings

import g2.a_2
import g2.f_2

/**
 * Stores the given day string under the ACTIVE_DAY key when run.
 */
internal class SetActiveDayAction(private val day: String) : suspend (a_2) -> Unit {
    override suspend fun invoke(preferences: a_2) {
        preferences.j(f_2.f("ACTIVE_DAY"), day)
    }
}
