package mainscreen

import jf.f_2
import jf.g_2
import ru.altavan.base_zones.api.entity.CityConfig

/** Flow, що каже: ввімкнено чи ні «шар пауербанків» у CityConfig */
class PowerLayerFlow(
    private val upstream: f_2<CityConfig>
) : f_2<Boolean> {
    /**
     * Each collect subscribes to upstream once, wrapping the collector so every CityConfig becomes
     * a Boolean.
     */
    override suspend fun collect(collector: g_2<Boolean>) {
        upstream.collect(PowerLayerMapper<Boolean>(collector))
    }
}
