package app.settings

import g2.MutablePreferences
import g2.stringKey

internal class TokenWriter(private val value: String?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        // Null is stored as "", so readers see "" after a null write, never null.
        scope[stringKey("token")] = value ?: ""
    }
}
