package app.settings

import g2.a_2
import g2.f_2

/**
 * Writes an empty string to TEST_TOGGLES instead of removing the key.
 */
internal class ClearTelvoFenAction : suspend (a_2) -> Unit {
    override suspend fun invoke(preferences: a_2) {
        preferences.j(f_2.f("TEST_TOGGLES"), "")
    }
}
