package ru.altavan.feature_daily_pass.impl.presentation.entity

import ru.altavan.data_cities.api.entity.CitiesResponse

/**
 * Same shape as SolteTiaAvailableView, but for the cities response.
 */
data class SolteTiaCitiesView(
    val entries: List<CitiesResponse.City> = emptyList(),
    val errors: List<CitiesResponse.Error> = emptyList(),
    val succeeded: Boolean
)
