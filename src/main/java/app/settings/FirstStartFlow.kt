/*
 * Exposes the first_start key as a Boolean? stream, and each collect call starts a new upstream
 * collection through FirstStartFlowCollector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstStartFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(FirstStartFlowCollector(collector))
    }
}
