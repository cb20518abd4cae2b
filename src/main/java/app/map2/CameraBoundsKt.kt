/*
 * Turns a possibly null camera into a Projection built from the south-west and north-east corners
 * of its visible rectangle, with the camera itself kept as the third value.
 */
package app.map2

import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection
import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng
import ru.alneria.sdk.map.Camera

fun Camera?.getVisibleBounds(): Projection =
    if (this != null) {
    Projection(
        LatLng(
            visibleRect.southWestPoint.latitude.value,
            visibleRect.southWestPoint.longitude.value
        ),
        LatLng(
            visibleRect.northEastPoint.latitude.value,
            visibleRect.northEastPoint.longitude.value
        ),
        this
    )
} else {
    // With no camera, both corners fall back to latitude 0.0 and longitude 0.0, and the camera
    // slot is null.
    Projection(
        LatLng(0.0, 0.0),
        LatLng(0.0, 0.0),
        null
    )
}
