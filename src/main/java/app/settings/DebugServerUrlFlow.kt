package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.Flow
import jf.FlowCollector

class DebugServerUrlFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // The element type is nullable, so downstream collectors must accept null.
        flow.collect(DebugServerUrlCollector(collector))
    }
}
