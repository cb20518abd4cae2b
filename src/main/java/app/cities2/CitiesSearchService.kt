/*
 * Wraps CitiesApi and keeps in memory the last full city list loaded by getAllCities, or by a
 * cache miss in getCityById. searchCities filters only that in-memory list and never calls the
 * API, so it returns an empty success until a load has succeeded. API errors are passed on with
 * their message and status code.
 */
package app.cities2

import api.result.ApiResult
import app.cities.CitiesApi
import ru.altavan.data_cities.api.entity.CitiesResponse
import ru.altavan.data_cities.api.entity.CityByCoordinatesResponse

class CitiesSearchService(
    private val citiesRepository: CitiesApi
) {
    /**
     * Each successful load replaces this list, and a failed load keeps the previous one.
     */
    private var cities: List<CitiesResponse.City> = emptyList()

    suspend fun searchCities(query: String?): ApiResult<List<CitiesResponse.City>> {
        // A null or empty query matches every city with a non-null name, because contains("") is
        // true. A city with a null name never matches. For example, "mos" matches "Moscow".
        val filteredCities = cities.filter { city ->
            city.name?.contains(query.orEmpty(), ignoreCase = true) == true
        }
        return ApiResult.ApiResultSuccess(filteredCities)
    }

    suspend fun getCityByCoordinates(lat: Double, lng: Double): ApiResult<CityByCoordinatesResponse> {
        return when (val result = citiesRepository.getCityByCoordinates(lat, lng)) {
            is ApiResult.ApiResultSuccess -> ApiResult.ApiResultSuccess(result.data)
            is ApiResult.ApiResultError -> ApiResult.ApiResultError(result.message, result.statusCode)
        }
    }

    suspend fun getCityById(id: String?): ApiResult<CitiesResponse.City?> {
        // Сначала ищем в уже загруженных
        val cachedCity = cities.find { it.id == id }
        // A cache hit returns without any network call.
        if (cachedCity != null) return ApiResult.ApiResultSuccess(cachedCity)
        
        // Если не нашли в кэше, загружаем все города
        return when (val result = citiesRepository.getCities(true)) {
            is ApiResult.ApiResultSuccess -> {
                cities = result.data.entries ?: emptyList()
                // An id that is missing from the fresh list still gives a success, but with null.
                val city = cities.find { it.id == id }
                ApiResult.ApiResultSuccess(city)
            }
            is ApiResult.ApiResultError -> ApiResult.ApiResultError(result.message, result.statusCode)
        }
    }

    suspend fun getAllCities(): ApiResult<List<CitiesResponse.City>> {
        return when (val result = citiesRepository.getCities(true)) {
            is ApiResult.ApiResultSuccess -> {
                cities = result.data.entries ?: emptyList()
                ApiResult.ApiResultSuccess(cities)
            }
            is ApiResult.ApiResultError -> ApiResult.ApiResultError(result.message, result.statusCode)
        }
    }
}
