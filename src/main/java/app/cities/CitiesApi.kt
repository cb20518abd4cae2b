/*
 * Declares suspending calls that fetch the city list, find a city by coordinates or load cities by
 * ids, each wrapped in ApiResult.
 */
package app.cities

import api.result.ApiResult
import ru.altavan.data_cities.api.entity.CitiesResponse
import ru.altavan.data_cities.api.entity.CityByCoordinatesResponse

interface CitiesApi {
    /**
     * ordered defaults to true but is nullable, so callers may also pass null explicitly.
     */
    suspend fun getCities(ordered: Boolean? = true): ApiResult<CitiesResponse>
    suspend fun getCityByCoordinates(lat: Double, lng: Double): ApiResult<CityByCoordinatesResponse>
    suspend fun getCitiesByIds(ids: List<String>): ApiResult<List<CitiesResponse.City>>
}
