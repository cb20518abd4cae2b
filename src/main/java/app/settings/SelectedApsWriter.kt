package app.settings

import g2.MutablePreferences
import g2.stringKey

internal class SelectedApsWriter(private val value: String?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        // Null is stored as "", so SelectedApsCollector later reads "" rather than null.
        scope[stringKey("SELECTED_APS")] = value ?: ""
    }
}
