/*
 * Wraps a zones repository with in-memory caches and runs each call on the injected dispatcher.
 * Only successful results are stored, so errors are retried on the next call. General zones are
 * cached per id, and the last id passed to getGeneralZones is remembered so that setZoneSchedule
 * edits only that entry. Use zones are cached once and rent zones per city id, while the city
 * config lives in a state flow that starts from a default CityConfig.
 */
package zones.cache

import api.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import app.zones.ZonesApi as ZonesRepository
import ru.altavan.base_zones.api.entity.CityConfig
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.data_zones.api.entity.LowSpeedZoneDetailsResponse
import ru.altavan.data_zones.api.entity.RentZonesResponse
import ru.altavan.data_zones.api.entity.UseZonesResponse
import zones.ZonesApi

public class ZoneCache(
    private val zonesRepository: ZonesRepository,
    private val dispatcher: CoroutineDispatcher
) : ZonesApi {

    private val generalZones = HashMap<String, GeneralZonesResponse>()
    private val rentZones = HashMap<String, RentZonesResponse>()
    private val cityConfigFlow = MutableStateFlow(CityConfig())
    private var useZones: List<UseZonesResponse.UseZone>? = null
    /**
     * Holds the last non-null rentZoneId given to getGeneralZones, which is the only key
     * setZoneSchedule reads.
     */
    private var cityId: String? = null

    override suspend fun getLowSpeedZoneDetails(zoneId: String): ApiResult<LowSpeedZoneDetailsResponse> = withContext(dispatcher) {
        // Passed straight through without caching.
        zonesRepository.getLowSpeedZoneDetails(zoneId)
    }

    override suspend fun getGeneralZones(rentZoneId: String?): GeneralZonesResponse? = withContext(dispatcher) {
        rentZoneId ?: return@withContext null
        // Recorded before the lookup, so it changes even when the fetch below fails.
        this@ZoneCache.cityId = rentZoneId
        generalZones[rentZoneId] ?: return@withContext when (val result = zonesRepository.getGeneralZones(rentZoneId)) {
            is ApiResult.ApiResultError -> null
            is ApiResult.ApiResultSuccess -> {
                generalZones[rentZoneId] = result.data
                result.data
            }
        }
    }

    override suspend fun getUseZones(): List<UseZonesResponse.UseZone>? = withContext(dispatcher) {
        // An empty list counts as cached too, because null entries are stored as emptyList.
        useZones?.let { return@withContext it }

        when (val result = zonesRepository.getUseZones()) {
            is ApiResult.ApiResultError -> null
            is ApiResult.ApiResultSuccess -> (result.data.entries ?: emptyList()).apply { useZones = this }
        }
    }

    // Updates the cached schedule type of a low-speed zone of the current city; failures are ignored
    override suspend fun setZoneSchedule(zoneId: String?, scheduleType: GeneralZonesResponse.ScheduleType) {
        withContext(dispatcher) {
            runCatching {
                val cityId = this@ZoneCache.cityId ?: return@runCatching
                val generalZone = generalZones[cityId] ?: return@runCatching
                val data = generalZone.data ?: return@runCatching
                val zonesAttributes = data.lowSpeedZones ?: return@runCatching
                val zones = zonesAttributes.toMutableList()
                // A null zoneId also matches a null entry or an entry whose id is null.
                val selectedAttributes = zones.firstOrNull { it?.id == zoneId } ?: return@runCatching
                // indexOf uses equality, so it finds the same first match that firstOrNull found
                // in the copied list.
                val selectedAttributesIndex = zonesAttributes.indexOf(selectedAttributes)
                zones[selectedAttributesIndex] = selectedAttributes.copy(scheduleType = scheduleType)
                // Copies replace the cached response instead of mutating it.
                generalZones[cityId] = generalZone.copy(data = (data.copy(lowSpeedZones = zones)))
            }
        }
    }

    override fun getCityConfig(): StateFlow<CityConfig> = cityConfigFlow

    override suspend fun saveCityConfig(cityConfig: CityConfig) {
        cityConfigFlow.emit(cityConfig)
    }

    override suspend fun getRentZones(cityId: String?): List<RentZonesResponse.RentZone> = withContext(dispatcher) {
        cityId ?: return@withContext emptyList()
        // A cached response with null entries does not return here, so the repository is called
        // again.
        rentZones[cityId]?.entries?.let { return@withContext it }

        // On error nothing is stored; on success the whole response is cached even if its entries
        // are null.
        when (val result = zonesRepository.getRentZones(cityId)) {
            is ApiResult.ApiResultError -> emptyList()
            is ApiResult.ApiResultSuccess -> result.data.apply { rentZones[cityId] = this }.entries
        } ?: emptyList()
    }
}
