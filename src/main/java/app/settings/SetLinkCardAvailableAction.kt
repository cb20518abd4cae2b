/*
 * An edit action that records the given link card availability flag in preferences and replaces
 * any earlier value.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Stores the flag under IS_AVAILABLE_LINK_CARD using an booleanPreferencesKey key.
 */
internal class SetLinkCardAvailableAction(private val isAvailable: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // False is stored as a present key, not removed; ResetAction's clear removes it along with
        // all other keys.
        preferences.set(booleanPreferencesKey("IS_AVAILABLE_LINK_CARD"), isAvailable)
    }
}
