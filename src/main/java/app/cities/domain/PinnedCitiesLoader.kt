/*
 * Loads cities from CitiesApi and keeps only those whose hasPin is true. The result is held in
 * memory, so later calls return the same list without a request.
 */
package app.cities.domain

import api.result.ApiResult
import app.cities.CitiesApi
import ru.altavan.data_cities.api.entity.CitiesResponse

class PinnedCitiesLoader(
    private val citiesRepository: CitiesApi
) {

    /**
     * An empty list counts as not loaded, so if no city is pinned, every call hits the API again.
     */
    private var cities: List<CitiesResponse.City> = emptyList()

    /** Загружает города с пином; непустой результат кэшируется. */
    suspend fun loadCities(): ApiResult<List<CitiesResponse.City>> {
        if (cities.isNotEmpty()) return ApiResult.ApiResultSuccess(data = cities)
        return when (val result = citiesRepository.getCities()) {
            is ApiResult.ApiResultSuccess -> {
                cities = result.data.entries.orEmpty().filter { it.hasPin == true }
                ApiResult.ApiResultSuccess(data = cities)
            }
            is ApiResult.ApiResultError -> {
                ApiResult.ApiResultError(message = result.message, statusCode = result.statusCode)
            }
        }
    }
}
