/*
 * A suspend edit transform that sets IS_PB_BANNER_NEEDED to the stored boolean, which is the key
 * PbBannerNeededFlowCollector reads back as Boolean?.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class PbBannerNeededWriter internal constructor(
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editor: MutablePreferences) {
        editor.set(booleanPreferencesKey("IS_PB_BANNER_NEEDED"), value)
    }
}
