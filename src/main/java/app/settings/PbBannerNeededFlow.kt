/*
 * Turns Preferences snapshots into IS_PB_BANNER_NEEDED values by collecting upstream through
 * PbBannerNeededFlowCollector, once for each downstream collector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PbBannerNeededFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(PbBannerNeededFlowCollector(collector))
    }
}
