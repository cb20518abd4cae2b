/*
 * Turns a Preferences flow into a flow of latitude and longitude pairs; each collection wraps the
 * downstream collector in a new CoordinatesMapper.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CoordinatesFlow(
    private val upstream: Flow<Preferences>
) : Flow<Pair<Double, Double>> {
    override suspend fun collect(collector: FlowCollector<Pair<Double, Double>>) {
        upstream.collect(CoordinatesMapper(collector))
    }
}
