/*
 * Presents a Preferences flow as a flow of the "SELECTED_APS" string, routing each collection
 * through a SelectedApsCollector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedApsFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(SelectedApsCollector(collector))
}
