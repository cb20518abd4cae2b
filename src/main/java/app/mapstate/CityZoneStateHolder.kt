package app.mapstate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.altavan.feature_main_screen.map.impl.city.domain.entity.City
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

/**
 * Class responsible for holding the state of city and zoom level.
 */
class CityZoneStateHolder {
    // Mutable state flow for the city
    val mutableCity = MutableStateFlow<City>(City.NA)

    // Mutable state flow for the zoom level
    val mutableZoomState = MutableStateFlow<ZoomState?>(null)

    // Public read-only state flow for the city
    val city = mutableCity.asStateFlow()

    // Public read-only state flow for the zoom level
    val zoomState = mutableZoomState.asStateFlow()
}
