/*
 * Streams IS_NEED_TO_SHOW_LAST_ACTIVE_RIDE_FIRSTLY as Boolean?, with one downstream value for each
 * upstream Preferences snapshot, through LastActiveRideFirstlyFlowCollector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastActiveRideFirstlyFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(LastActiveRideFirstlyFlowCollector(collector))
    }
}
