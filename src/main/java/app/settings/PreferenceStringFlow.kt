/*
 * Presents a Preferences flow as a String? flow by collecting upstream through a TokenFilter that
 * wraps the downstream collector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceStringFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(TokenFilter<Preferences>(collector))
    }
}
