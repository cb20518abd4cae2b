/*
 * Resolves the city for a coordinate pair by passing the call straight to CitiesApi and returning
 * its ApiResult unchanged.
 */
package app.ordering

import api.result.ApiResult
import app.cities.CitiesApi
import ru.altavan.data_cities.api.entity.CityByCoordinatesResponse

class CityByCoordinatesUseCase(
    private val citiesRepository: CitiesApi,
) {
    suspend fun getCityByCoordinates(latitude: Double, longitude: Double): ApiResult<CityByCoordinatesResponse> =
        citiesRepository.getCityByCoordinates(latitude, longitude)
}
