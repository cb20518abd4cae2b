/*
 * Retrofit calls that list cities and resolve a single city from a latitude and longitude pair,
 * returning the parsed response entities.
 */
package ru.altavan.data_cities.impl.data

import retrofit2.http.GET
import retrofit2.http.Query
import ru.altavan.data_cities.api.entity.CitiesResponse
import ru.altavan.data_cities.api.entity.CityByCoordinatesResponse

interface CitiesService {

    /**
     * The fixed query string always asks for both available and frozen city types, and a null
     * ordered is left out of the URL by Retrofit.
     */
    @GET("api/v1/cities?availableCityTypes=available&availableCityTypes=frozen")
    suspend fun getCities(@Query("ordered") ordered: Boolean?): CitiesResponse

    @GET("api/v1/cities/by_coordinates")
    suspend fun getCityByCoordinates(@Query("lat") lat: Double, @Query("lng") lng: Double): CityByCoordinatesResponse
}
