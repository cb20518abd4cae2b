package app.citymap

import ru.altavan.feature_main_screen.map.impl.presentation.entity.CityMarker

/**
 * Starts with no markers until the first zone load completes.
 */
data class CityState(
    val markers: List<CityMarker> = emptyList()
)
