/*
 * Exposes is_region_code_updated as a Flow by collecting upstream preferences through
 * RegionCodeUpdatedCollector, one value per upstream emission.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegionCodeUpdatedFlow(private val flow: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        flow.collect(RegionCodeUpdatedCollector(collector))
}
