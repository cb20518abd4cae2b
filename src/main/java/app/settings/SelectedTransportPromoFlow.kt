/*
 * Maps a Preferences flow to a String? flow; each collect call subscribes upstream with a fresh
 * SelectedTransportPromoCollector around the caller's collector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedTransportPromoFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(SelectedTransportPromoCollector(collector))
    }
}
