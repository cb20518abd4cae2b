package app.settings

import g2.MutablePreferences
import g2.longKey

internal class LastTokenUpdateWriter(private val value: Long?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        // Null is stored as -1L, so readers then see -1 instead of null.
        scope[longKey("lastTokenUpdate")] = value ?: -1L
    }
}
