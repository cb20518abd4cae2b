package city.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.feature_main_screen.map.impl.city.domain.entity.City

// Passes on only cities that are not NotAvailable.
class KnownCityFlowMapper(private val flow: Flow<City>) : Flow<City> by flow {

    /**
     * Same filter as KnownCityFlow: NotAvailable cities are skipped, while other values pass
     * unchanged and in order.
     */
    override suspend fun collect(collector: FlowCollector<City>) = flow.collect {
        if (it !is City.NA) collector.emit(it)
    }
}
