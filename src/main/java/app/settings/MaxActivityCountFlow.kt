/*
 * Exposes the stored maximum activity count as a nullable Int flow by collecting the Preferences
 * upstream through a MaxActivityCountMapper.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxActivityCountFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(MaxActivityCountMapper(collector))
    }
}
