package app.settings

import g2.a_2

/**
 * Applies a_2.f to the whole preferences object, with no key selected.
 */
internal class ResetAction : suspend (a_2) -> Unit {
    override suspend fun invoke(preferences: a_2) {
        preferences.f()
    }
}
