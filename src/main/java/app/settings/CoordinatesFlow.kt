package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.Flow
import jf.FlowCollector

class CoordinatesFlow(
    private val upstream: Flow<Preferences>
) : Flow<Pair<Double, Double>> {
    override suspend fun collect(collector: FlowCollector<Pair<Double, Double>>) {
        // A new mapper wraps each collector, so every collection maps on its own.
        upstream.collect(CoordinatesMapper(collector))
    }
}
