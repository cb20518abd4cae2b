package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.Flow
import jf.FlowCollector

/**
 * Emits once per upstream snapshot; unchanged selections are emitted again.
 */
class SelectedApsFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(SelectedApsCollector(collector))
}
