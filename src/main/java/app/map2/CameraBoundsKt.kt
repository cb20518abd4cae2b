package app.map2

import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection as CameraBounds
import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng as LatLng2
import ru.alneria.sdk.map.Camera

fun Camera?.getVisibleBounds(): CameraBounds =
    if (this != null) {
    // Corners are given south-west first, then north-east.
    CameraBounds(
        LatLng2(
            visibleRect.southWestPoint.latitude.value,
            visibleRect.southWestPoint.longitude.value
        ),
        LatLng2(
            visibleRect.northEastPoint.latitude.value,
            visibleRect.northEastPoint.longitude.value
        ),
        this
    )
} else {
    // A null camera gives bounds with both corners at 0.0, 0.0 and no camera attached.
    CameraBounds(
        LatLng2(0.0, 0.0),
        LatLng2(0.0, 0.0),
        null
    )
}
