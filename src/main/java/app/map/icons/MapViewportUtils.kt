package app.map.icons

import android.location.Location

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.Projection

import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.pow
import kotlin.math.sqrt

import map.config.MapCameraState

/** Utility functions for map viewport and camera operations. */
internal object MapViewportUtils {
    /**
     * Safely moves camera without throwing exceptions.
     */
    fun MapCameraState.moveCameraSafely(
        cameraUpdate: CameraUpdate
    ) {
        // Any exception from move is swallowed, and the call returns normally.
        runCatching {
            move(cameraUpdate)
        }
    }

    /**
     * Safely animates camera without throwing exceptions.
     */
    suspend fun MapCameraState.awaitCameraUpdate(
        cameraUpdate: CameraUpdate
    ) {
        // Any exception from animate other than cancellation is swallowed, and the call returns normally.
        runCatching {
            animate(cameraUpdate)
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Calculates half of the diagonal of the current viewport in meters.
     */
    fun Projection.getViewportDiagonal(): Double {
        val visibleRegion = visibleRegion
        val results = FloatArray(size = 1)

        val topRight = visibleRegion.farRight
        val topLeft = visibleRegion.farLeft
        val bottomRight = visibleRegion.nearRight
        val bottomLeft = visibleRegion.nearLeft

        // Horizontal span runs from the left edge to the right edge, at the mid latitude of each
        // side and using the top corners' longitudes.
        Location.distanceBetween(
            (topLeft.latitude + bottomLeft.latitude) / 2, // Start Lat
            topLeft.longitude, // Start Lon
            (topRight.latitude + bottomRight.latitude) / 2, // End Lat
            topRight.longitude, // End Lon
            results
        )
        // Read out now, because the next call overwrites results[0].
        val horizontalDistance = results[0]

        // Vertical span runs from top to bottom at the mid longitude, using the right corners'
        // latitudes.
        Location.distanceBetween(
            topRight.latitude, // Start Lat
            (topRight.longitude + topLeft.longitude) / 2, // Start Lon
            bottomRight.latitude, // End Lat
            (bottomRight.longitude + bottomLeft.longitude) / 2, // End Lon
            results
        )
        val verticalDistance = results[0]

        // Half the diagonal, which is roughly the distance from the centre to a corner. For
        // example, spans of 3000 m and 4000 m give 5000 / 2 = 2500 m.
        return sqrt((horizontalDistance.toDouble().pow(2)) + (verticalDistance.toDouble().pow(2))) / 2
    }
}
