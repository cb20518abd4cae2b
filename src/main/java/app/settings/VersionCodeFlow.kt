/*
 * Exposes the stored version code as a Flow<Int>, with one value per upstream Preferences snapshot
 * and 0 before any code is saved.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VersionCodeFlow(private val flow: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(VersionCodeCollector(collector))
    }
}
