/*
 * Watches the map camera and, each time it comes to rest, reports its target, zoom, visible
 * radius, projection and the reason the move began. The last reported latitude, longitude and zoom
 * are kept in remembered state and compared with the new position to decide whether to call back.
 */
package app.map.view

import app.map3.getVisibleRadius
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection
import ru.altavan.feature_main_screen.map.impl.presentation.entity.fromGoogleMap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@Composable
internal fun processCameraPosition(
    cameraPositionState: CameraPositionState,
    onPositionChanged: (
        lat: Double,
        lon: Double,
        zoom: Float,
        radius: Double,
        projection: Projection,
        moveReason: CameraMoveStartedReason
    ) -> Unit,
) {
    // Remembered across recompositions and seeded with zero, so the first check compares against
    // 0,0 at zoom 0.
    val lastLat = remember { mutableDoubleStateOf(0.0) }
    val lastLon = remember { mutableDoubleStateOf(0.0) }
    val lastZoom = remember { mutableFloatStateOf(0.0F) }

    // Keyed on isMoving, so the effect restarts whenever movement starts or stops; returning while
    // moving leaves only the settled case.
    LaunchedEffect(cameraPositionState.isMoving) {
        if (cameraPositionState.isMoving) return@LaunchedEffect

        val lat = cameraPositionState.position.target.latitude
        val lon = cameraPositionState.position.target.longitude
        val zoom = cameraPositionState.position.zoom

        val stepLat = lat - lastLat.doubleValue
        val stepLon = lon - lastLon.doubleValue

        val maxStep = max(abs(stepLat), abs(stepLon))
        val minStep = min(abs(stepLat), abs(stepLon))

        // For example, a pan of 0.3° latitude with no longitude change gives a smaller step of 0,
        // which is below 1.0, so the callback runs.
        if (abs(maxStep) > 1.0 || abs(minStep) < 1.0 || zoom != lastZoom.floatValue) {
            // A null projection yields 0.0 here.
            val visibleRadius = cameraPositionState.projection
                ?.let { it.getVisibleRadius() }
                ?: 0.0
            // The reported radius is never below 500.
            onPositionChanged(
                lat,
                lon,
                zoom,
                Math.max(visibleRadius, 500.0),
                cameraPositionState.projection.fromGoogleMap(),
                cameraPositionState.cameraMoveStartedReason
            )
            // Saved only after reporting, so the next check measures from the last reported
            // position.
            lastLat.doubleValue = lat
            lastLon.doubleValue = lon
            lastZoom.floatValue = zoom
        }
    }
}
