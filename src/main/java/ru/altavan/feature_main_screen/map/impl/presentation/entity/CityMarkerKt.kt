/*
 * Converts a city from the cities response into a CityMarker, replacing a missing id or name with
 * an empty string and missing coordinates with 0.0.
 */
@file:JvmName("CityMarkerKt")

package ru.altavan.feature_main_screen.map.impl.presentation.entity

import ru.altavan.data_cities.api.entity.CitiesResponse

fun CitiesResponse.City.toCityMarkerItem(): CityMarker {
    return CityMarker(
        id = this.id.orEmpty(),
        name = this.name.orEmpty(),
        lat = this.location?.lat ?: 0.0,
        lng = this.location?.lng ?: 0.0,
        status = when (this.availabilityStatus) {
            CitiesResponse.City.Status.FROZEN -> CityMarker.CityStatus.FROZEN
            // A missing availability status is treated as available.
            CitiesResponse.City.Status.AVAILABLE, null -> CityMarker.CityStatus.AVAILABLE
        }
    )
}
