package mainscreen

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.base_zones.api.entity.CityConfig

/** Mapper that зніме power-station layer flag з CityConfig */
class PowerLayerMapper<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CityConfig> {
    /**
     * Forwards only the powerStationLayerOn flag of each CityConfig to the wrapped Boolean
     * collector.
     */
    override suspend fun emit(value: CityConfig) {
        collector.emit(value.powerStationLayerOn)
    }
}
