package mainscreen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.base_zones.api.entity.CityConfig

/** Flow, що каже: ввімкнено чи ні «шар пауербанків» у CityConfig */
class PowerLayerFlow(
    private val upstream: Flow<CityConfig>
) : Flow<Boolean> {
    /**
     * Each collect subscribes to upstream once, wrapping the collector so every CityConfig becomes
     * a Boolean.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PowerLayerMapper<Boolean>(collector))
    }
}
