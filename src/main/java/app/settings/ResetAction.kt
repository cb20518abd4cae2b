package app.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Applies MutablePreferences.f to the whole preferences object, with no key selected.
 */
internal class ResetAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.clear()
    }
}
