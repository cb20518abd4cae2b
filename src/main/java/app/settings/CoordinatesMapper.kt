/*
 * Converts each Preferences snapshot into one latitude to longitude pair and forwards it
 * downstream, emitting exactly one pair per upstream emission.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class CoordinatesMapper<T>(
    private val collector: FlowCollector<Pair<Double, Double>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // Missing coordinates are reported as -1.0
        val latitude = prefs[doublePreferencesKey("LATITUDE")] ?: -1.0
        // Each key falls back on its own, so storing only a latitude of 55.7 yields the pair
        // (55.7, -1.0).
        val longitude = prefs[doublePreferencesKey("LONGITUDE")] ?: -1.0
        collector.emit(latitude to longitude)
    }
}
