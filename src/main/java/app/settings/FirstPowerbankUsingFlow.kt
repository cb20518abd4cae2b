/*
 * Maps each Preferences snapshot to its FIRST_POWERBANK_USING value through
 * FirstPowerbankUsingFlowCollector, starting a new upstream collection for every downstream
 * collector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstPowerbankUsingFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(FirstPowerbankUsingFlowCollector(collector))
    }
}
