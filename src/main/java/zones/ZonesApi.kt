package zones

import api.result.ApiResult
import kotlinx.coroutines.flow.StateFlow
import ru.altavan.base_zones.api.entity.CityConfig
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.data_zones.api.entity.LowSpeedZoneDetailsResponse
import ru.altavan.data_zones.api.entity.RentZonesResponse
import ru.altavan.data_zones.api.entity.UseZonesResponse

/**
 * Declares access to zones and city configuration. The city config is exposed as a StateFlow that
 * callers can observe, and saveCityConfig sits alongside it. The other suspend calls fetch or
 * change zone data. They report absence in different ways: an ApiResult, a nullable value, or a
 * plain list.
 */
interface ZonesApi {
    fun getCityConfig(): StateFlow<CityConfig>
    suspend fun getLowSpeedZoneDetails(id: String): ApiResult<LowSpeedZoneDetailsResponse>
    suspend fun getGeneralZones(rentZoneId: String?): GeneralZonesResponse?
    suspend fun getRentZones(cityId: String?): List<RentZonesResponse.RentZone>
    suspend fun getUseZones(): List<UseZonesResponse.UseZone>?
    suspend fun saveCityConfig(cityConfig: CityConfig)
    suspend fun setZoneSchedule(zoneId: String?, scheduleType: GeneralZonesResponse.ScheduleType)
}
