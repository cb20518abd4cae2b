package app.map.mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.feature_main_screen.map.impl.city.domain.entity.City

// Passes on every city except the "not available" placeholder
class CityFlowMapper(
    private val source: Flow<City>
) : Flow<City> {

    /**
     * Cold flow: every collect call re-collects the source, and NotAvailable values are dropped
     * rather than emitted.
     */
    override suspend fun collect(collector: FlowCollector<City>) {
        source.collect { city ->
            if (city !is City.NA) collector.emit(city)
        }
    }
}
