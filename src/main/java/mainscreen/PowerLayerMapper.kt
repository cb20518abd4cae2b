package mainscreen

import jf.g_2
import ru.altavan.base_zones.api.entity.CityConfig

/** Mapper that зніме power-station layer flag з CityConfig */
class PowerLayerMapper<T>(
    private val collector: g_2<Boolean>
) : g_2<CityConfig> {
    /**
     * Forwards only the powerStationLayerOn flag of each CityConfig to the wrapped Boolean
     * collector.
     */
    override suspend fun emit(value: CityConfig) {
        collector.emit(value.powerStationLayerOn)
    }
}
