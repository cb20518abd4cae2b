/*
 * Wraps a Preferences flow so that collectors receive only the "regionCode" value, mapped by one
 * RegionCodeCollector per collection.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegionCodeFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(RegionCodeCollector(collector))
}
