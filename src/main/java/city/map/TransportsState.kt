/*
 * Holds the map's transport data, activity markers and transport layer visibility.
 */
package city.map

import ru.altavan.feature_main_screen.map.impl.presentation.entity.ActivityMarker
import ru.altavan.feature_main_screen.map.impl.transport.domain.entity.Transports

/**
 * With all defaults, the state is empty and the transport layer is visible.
 */
data class TransportsState(
    val transports: Transports = Transports(),
    val activities: List<ActivityMarker> = emptyList(),
    val isTransportLayerVisible: Boolean = true
)
