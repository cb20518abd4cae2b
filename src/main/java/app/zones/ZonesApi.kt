/*
 * Declares suspending zone fetches, each returning an ApiResult-wrapped response.
 */
package app.zones

import api.result.ApiResult
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.data_zones.api.entity.LowSpeedZoneDetailsResponse
import ru.altavan.data_zones.api.entity.ParkingResponse
import ru.altavan.data_zones.api.entity.RentZonesResponse
import ru.altavan.data_zones.api.entity.UseZonesResponse

interface ZonesApi {
    /**
     * Keyed by city id, whereas the parking, general and low-speed calls take zone ids.
     */
    suspend fun getRentZones(cityId: String): ApiResult<RentZonesResponse>
    suspend fun getParkingZones(id: String): ApiResult<ParkingResponse>
    /**
     * Takes a rent-zone id, so callers need a rent zone before they can request its general zones.
     */
    suspend fun getGeneralZones(rentZoneId: String): ApiResult<GeneralZonesResponse>
    /**
     * The only call here that takes no identifier.
     */
    suspend fun getUseZones(): ApiResult<UseZonesResponse>
    suspend fun getLowSpeedZoneDetails(id: String): ApiResult<LowSpeedZoneDetailsResponse>
}
