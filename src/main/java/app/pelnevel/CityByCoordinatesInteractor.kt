/*
 * Pass-through that asks the cities API which city contains the given coordinates and returns that
 * ApiResult unchanged.
 */
package app.pelnevel

import api.result.ApiResult
import app.cities.CitiesApi
import ru.altavan.data_cities.api.entity.CityByCoordinatesResponse

class CityByCoordinatesInteractor(private val citiesRepository: CitiesApi) {

    suspend fun loadCityByCoordinates(
        latitude: Double,
        longitude: Double,
    ): ApiResult<CityByCoordinatesResponse> {
        return citiesRepository.getCityByCoordinates(latitude, longitude)
    }
}
