/*
 * Wraps a map position event as a suspend function of a city: each call asks the view model to
 * load transports for that position and the given city.
 */
package city.map

import ru.altavan.feature_main_screen.map.impl.city.domain.entity.City

internal class CityProjectionUpdater(
    private val viewModel: MainMapViewModel,
    private val params: MapEvent.OnPositionChange
) : suspend (City) -> Unit {

    override suspend operator fun invoke(city: City) {
        // Every map field comes from the event captured at construction, so repeated calls reuse
        // one position snapshot and only cityId changes.
        viewModel.loadTransports(
            isUserGestureMoved = params.isUserGestureMoved,
            mapLatitude = params.lat,
            mapLongitude = params.lng,
            mapZoomLevel = params.zoom,
            mapVisibleRadius = params.visibleRadius,
            proj = params.projection,
            cityId = city.id
        )
    }
}
