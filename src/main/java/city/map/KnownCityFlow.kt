package city.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.feature_main_screen.map.impl.city.domain.entity.City

// Passes on only cities that are not NotAvailable.
class KnownCityFlow(private val flow: Flow<City>) : Flow<City> by flow {

    /**
     * Only collect is overridden, so NotAvailable values never reach the collector; an upstream
     * made solely of them emits nothing.
     */
    override suspend fun collect(collector: FlowCollector<City>) = flow.collect {
        if (it !is City.NA) collector.emit(it)
    }
}
