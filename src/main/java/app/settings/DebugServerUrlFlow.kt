/*
 * Exposes the debug server URL as a nullable String flow, emitting one value per Preferences
 * snapshot and null while nothing is stored.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DebugServerUrlFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(DebugServerUrlCollector(collector))
    }
}
