/*
 * Builds a suspend callback that loads stations in the zone described by the event for whichever
 * city is passed in.
 */
package app.map.mvi

import ru.altavan.feature_main_screen.map.impl.city.domain.entity.City

/**
 * Lat, lng, zoom and radius are fixed when the callback is built, so only the city id changes
 * between calls.
 */
internal fun CitySelectedCollector(
    viewModel: PowerBankPromoViewModel,
    currentState: MapEvent.OnPositionChange
): suspend (City) -> Unit = { selectedCity ->
    viewModel.loadStationsInZone(
        lat = currentState.lat,
        lng = currentState.lng,
        zoom = currentState.zoom,
        visibleRadius = currentState.visibleRadius,
        currentCityId = selectedCity.id
    )
}
