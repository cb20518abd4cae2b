package app.settings

import g2.Preferences
import g2.doubleKey
import jf.FlowCollector

class CoordinatesMapper<T>(
    private val collector: FlowCollector<Pair<Double, Double>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // Missing coordinates are reported as -1.0
        val latitude = prefs[doubleKey("LATITUDE")] ?: -1.0
        val longitude = prefs[doubleKey("LONGITUDE")] ?: -1.0
        // Each coordinate defaults on its own, so one value can be real while the other is -1.0.
        collector.emit(latitude to longitude)
    }
}
