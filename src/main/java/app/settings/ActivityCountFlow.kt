/*
 * Exposes the stored activity count as a Flow<Int>, so each Preferences snapshot from the wrapped
 * flow becomes one emitted count.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityCountFlow(private val flow: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(ActivityCountCollector(collector))
    }
}
