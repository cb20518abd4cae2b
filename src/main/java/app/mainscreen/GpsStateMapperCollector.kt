/*
 * Sits between a GPS state flow and a boolean collector, passing on only each state's availability
 * value.
 */
package app.mainscreen

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.core_location.api.entity.GpsState

internal class GpsStateMapperCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<GpsState> {
    override suspend fun emit(value: GpsState) {
        downstream.emit(value.isAvailableGps)
    }
}
